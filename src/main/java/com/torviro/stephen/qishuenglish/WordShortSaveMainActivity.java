/*
 * Shows a word-memorizing screen with fixed explanatory text and a share button. A request is
 * started on load, but the text is set from a fixed string once the result handler accepts a valid
 * JSON result.
 */
package com.torviro.stephen.qishuenglish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;

/**
 * 单词速记应用界面
 */
public class WordShortSaveMainActivity extends BaseActivity{
	
	private TextView contentT;
	
	/**判断请求查询的类型**/
	private int currentRequestType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_short_hand_block_main);
		
		contentT = (TextView) findViewById(R.id.contentT);
		
		
		initOP(this, true, "单词速记", true, true, "分享");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(isBackFromOther!=true){
			
			loadingListData();
			
		}
		
		isBackFromOther = false;
		
	}
	
	private void loadingListData() {
		
		// Same one-request-at-a-time guard as the other screens.
		if(requestAsyncTask==null){
			
			currentRequestType = 0;
			
			requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
			requestAsyncTask.execute(new String[]{
					"http://www.english-app.example/index.php/exercises/exercises/open_Exercises_1",
					"37524",
			});		
			// Fills resultJsonStr with a fixed valid JSON object and runs the handler at once, so
			// the text appears without waiting for the server's answer.
			resultJsonStr = "{\"test\":\"data\"}";
			this.onRequestResultOP();
			
		}
		
	}
	
	
    
    @Override
    public void onClick(View v) {
    	super.onClick(v);
    	switch(v.getId()){
			case R.id.opBtn:
				
				// Keeps the resume after the share dialog from reloading.
				isBackFromOther = true;
				
				Utils.createShowShareDialog(this, api,getTitle().toString(),Utils.getShareOtherInfo(spf,"我正在使用奇速app学习英语"));
				
				break;
			default:break;
		}
    	
    }
    
    
    /*******************process the request json result, do sth...*******************/
    @Override
    public void onRequestResultOP() {
    	super.onRequestResultOP();
    	
    	if (!TextUtils.isEmpty(resultJsonStr)  
        		&&new JsonValidator().validate(resultJsonStr)
        		&&!resultJsonStr.equals("unavailableNetWork")) {
    		System.out.println(resultJsonStr);
    		
    		// Only type 0 is handled; the shown text does not depend on resultJsonStr.
    		if(currentRequestType==0){
    			
    			contentT.setText("背单词记忆算法的特点是结合权威的记忆理论，充分调动用户的眼、耳、口和手等各种感官，根据用户的实际情况和使用环境智能确定内容和方法，根据用户的使用情况进行动态调整。单词的记忆算法设计的宗旨是以最大限度的计算机资源耗费取代学习者的精力耗费。单词的记忆算法基于两个比较成熟的记忆理论或算法，一个是艾宾浩斯遗忘曲线理论，另一个是Super Memo记忆算法。艾宾浩斯遗忘曲线[1]理论在1885年提出，通过大量数据，证实了人的记忆存在着一个相似的遗忘规律。而Super Memo算法作者则从1985年开始研究，在长时间和海量的数据基础上，总结出了Super Memo算法。该算法至今还在研究，在差不多20年的时间里已发展成为世界上最科学最有效的记忆算法之一。");
    			
    		}
    		
    		
    	} else Utils.showHintInfo(this, getString(R.string.json_error));
    	
    }

}
