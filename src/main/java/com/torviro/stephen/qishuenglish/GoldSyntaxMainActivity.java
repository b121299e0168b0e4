/*
 * Shows a fixed grammar passage about nouns in a single text view, with a title bar whose
 * right-hand button opens a share dialog. Each onResume calls loadingListData, which puts a fixed
 * JSON string into the inherited resultJsonStr and calls onRequestResultOP directly, with no
 * network request. onRequestResultOP checks that string and, for request type 0, fills the text
 * view. isBackFromOther, inherited from the base class, lets a return from the share dialog skip
 * the reload.
 */
package com.torviro.stephen.qishuenglish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.Utils;

/**------------------------------------------------------
 *	黄金语法
 --------------------------------------------------------*/
public class GoldSyntaxMainActivity extends BaseActivity{
	
	private int currentRequestType=0;
	private TextView contentT;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_syntax_main);
		
		
		contentT=(TextView)findViewById(R.id.contentT);

		initOP(this, true,"黄金语法", true, true,"分享");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Skips the reload when this resume follows the share dialog, then clears the flag so the
		// next ordinary resume loads again.
		if(!isBackFromOther)
		{
			loadingListData();
		}
		isBackFromOther=false;
	}
	
	/**----------------------------------------------------------
	 * 这里使用测试数据
	 * ----------------------------------------------------------*/
	private void loadingListData()
	{
		// Runs only when no request task is held. Because the string passed on is always valid
		// JSON, the text is filled rather than the error hint shown.
		if(requestAsyncTask==null)
		{
			currentRequestType=0;
			resultJsonStr="{\"test\":\"data\"}";
			onRequestResultOP();
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.opBtn:
			// Set before the dialog opens so that coming back from sharing does not refill the
			// text.
			isBackFromOther=true;
			Utils.createShowShareDialog(this, api,getTitle().toString(), Utils.getShareOtherInfo(spf, "我正在使用奇速app学习黄金语法"));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRequestResultOP() {
		super.onRequestResultOP();
		// A result is accepted only if it is non-empty, parses as JSON and is not the
		// "unavailableNetWork" marker. Anything else shows the json_error hint.
		if(!TextUtils.isEmpty(resultJsonStr)&&new JsonValidator().validate(resultJsonStr)&&!resultJsonStr.equals("unavailableNetWork"))
		{
			   if(currentRequestType==0)
			   {
			       contentT.setText("名词是词性的一种，也是实词的一种，是指代人、物、事、时、地、情感、概念等实体或抽象事物的词。名词可以独立成句。在短语或句子中通常可以用代词来替代；名词可以分为专有名词（Proper Nouns）和普通名词(Common Nouns）；专有名词是某个（些）人，地方，机构等专有的名称，如Beijing，China等，专有名词的首字母要大写。普通名词是一类人或东西或是一个抽象概念的名词，如：book，sadness。");
			   }
		}
		else
		{
			Utils.showHintInfo(this, getString(R.string.json_error));
		}
	}
	

}
