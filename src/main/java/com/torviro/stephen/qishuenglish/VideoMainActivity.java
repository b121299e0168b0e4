/*
 * Runs the screen for one video. It loads the video's details, exercises and the user's own
 * questions from a server, and lets the user play the video, cache it to storage or ask a
 * question. Every server call goes through the single requestAsyncTask field, and its answer comes
 * back in onRequestResultOP. currentRequestType records which call is pending so that handler
 * knows how to read resultJsonStr. Playing the video starts a view check (type 2); a successful
 * check posts a view log (type 3). The background image is fetched on a worker thread and applied
 * through MyHadler.
 */
package com.torviro.stephen.qishuenglish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torviro.stephen.adapter.VideoExercisesListAdapter;
import com.torviro.stephen.adapter.VideoQuestionListAdapter;
import com.torviro.stephen.utils.DownloadAsyncTask;
import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;
import com.pelbevia.entity.Exercises;
import com.pelbevia.entity.UserLog;
import com.pelbevia.entity.Video;
import com.pelbevia.entity.VideoDetails;
import com.pelbevia.entity.Video_Question;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMainActivity extends BaseActivity{

	private String requestTitleName;
	private String requestVideoId;
	
	/**
	 * First entry of the loaded video_list; it is read later for the image path and for the points
	 * put into the view log.
	 */
	private Video curVideo;
	/**
	 * Stays null until a details answer carries a non-empty video URL; the cache and play buttons
	 * both pass this value on.
	 */
	private String mediaVideoUri = null;
	
	/**
	 * Pending request kind: 0 video details, 1 question submit, 2 view check, 3 view log. It is
	 * set before each execute and read in onRequestResultOP, so it must be set before the request
	 * starts.
	 */
	private Integer currentRequestType = 0;
	
	private EditText videoAskE;
	private Button videoAskBtn;
	private Button playVideoBtn;
	
	private Button videoExercisesBtn;
	private Button videoQuestionsBtn;
	
	private ListView videoExercisesList;
	private ListView videoQuestionList;
	private LinearLayout questionAnswerLy;
	
	/**background image of the video panel**/
	private FrameLayout video_bg_fy;
	private Bitmap httpVideoBgBitmap;
	/**
	 * Message code that MyHadler treats as "apply httpVideoBgBitmap".
	 */
	private final int UPDATE_BG = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_main);
		
		// Same extra keys that EnterOtherMainUI sends, so this screen can be opened with either a
		// video id or an exercise id.
		requestTitleName = getIntent().getStringExtra("titleName");
		// The last argument is the opBtn label that onClick compares against to tell that no
		// caching has started yet.
		initOP(this, true, requestTitleName, true, true, "缓存");
		
		video_bg_fy = (FrameLayout) findViewById(R.id.video_bg_fy);
		videoAskE = (EditText) findViewById(R.id.videoAskE);
		videoAskBtn = (Button) findViewById(R.id.videoAskBtn);
		playVideoBtn = (Button) findViewById(R.id.playVideoBtn);
		
		videoExercisesBtn = (Button) findViewById(R.id.videoExercisesBtn);
		videoQuestionsBtn = (Button) findViewById(R.id.videoQuestionsBtn);
		
		videoExercisesList = (ListView) findViewById(R.id.videoExercisesList);
		videoQuestionList = (ListView) findViewById(R.id.VideoQuestionList);
		questionAnswerLy = (LinearLayout) findViewById(R.id.questionAnswerLy);
		
		requestVideoId = getIntent().getStringExtra("requestId");
		
		videoExercisesBtn.setOnClickListener(this);
		videoQuestionsBtn.setOnClickListener(this);
		videoAskBtn.setOnClickListener(this);
		playVideoBtn.setOnClickListener(this);
		
		
		changeShowFramePanel(0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloads on every resume except the one right after a cache click or a return from the
		// player, both flagged through isBackFromOther.
		if(isBackFromOther!=true){
			
			loadingListData();
			
		}
		
		// Cleared every time, so only one resume is skipped per flag.
		isBackFromOther = false;
		
	}
	
	private void loadingListData() {
		
		// Only one request may run at a time; while a task is held, this call does nothing.
		if(requestAsyncTask==null){
			
			currentRequestType = 0;
			
			// Restores what EnterOtherMainUI saved. For example, "Lesson 3~42" gives the title
			// "Lesson 3" and video id "42"; a value that splits into any count other than two
			// parts is ignored.
			String tempSaveRequestInfo = spf.getString("tempSaveRequestInfo", null);
			if(tempSaveRequestInfo!=null){
				
				String[] saveInfoStrs = tempSaveRequestInfo.split("~");
				if(saveInfoStrs!=null&&2==saveInfoStrs.length){
					
					setTitleBarStr(saveInfoStrs[0]);
					requestVideoId = saveInfoStrs[1];
					
				}
				
				// The key is removed even when it could not be parsed, so a saved value is
				// restored at most once.
				SharedPreferences.Editor editor = spf.edit();
				editor.remove("tempSaveRequestInfo");
				editor.commit();
				
			}
			
			requestAsyncTask = new RequestAsyncTask(this,mainHadler,null);
			// Parameters are the URL, the video id and the user id; 72 is sent when no loginUserId
			// is stored.
			requestAsyncTask.execute(new String[]{
					"http://www.english-app.example/index.php/video/video/open_video",
					requestVideoId,
					String.valueOf(spf.getInt("loginUserId", 72)),
			});
			
		}
		
	}

	/**
	 * Index 0 shows the exercise list and 1 shows the question panel; any other value changes
	 * nothing. The selected tab gets opbutton_shape_normal and the other gets btn_bg.
	 */
	private void changeShowFramePanel(int index) {
		
		if(index==0){
			
			videoQuestionsBtn.setBackgroundResource(R.color.btn_bg);
			videoExercisesBtn.setBackgroundResource(R.drawable.opbutton_shape_normal);
			
			videoExercisesList.setVisibility(View.VISIBLE);
			questionAnswerLy.setVisibility(View.GONE);
			
		}else if(1==index){
			
			videoExercisesBtn.setBackgroundResource(R.color.btn_bg);
			videoQuestionsBtn.setBackgroundResource(R.drawable.opbutton_shape_normal);
			
			videoExercisesList.setVisibility(View.GONE);
			questionAnswerLy.setVisibility(View.VISIBLE);
			
			/**切换到提问面板时软键盘保持隐藏**/
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
		}
		
	}
	
	private void CommitVideoViewLog(UserLog userLog){
		
		// The log is dropped if another request is still held.
		if(requestAsyncTask==null){
			
			currentRequestType = 3;
			
			requestAsyncTask = new RequestAsyncTask(this,mainHadler);
			if(requestAsyncTask!=null){
				
				// Order after the URL: user id, log type, points, data id, time, data text, answer
				// text.
				requestAsyncTask.execute(new String[]{
						"http://www.english-app.example/index.php/user/user_log/add_user_log",
						String.valueOf(userLog.getUser_id()),
						userLog.getLog_type(),
						userLog.getLog_jf(),
						userLog.getData_id(),
						userLog.getLog_time(),
						userLog.getData_text(),
						userLog.getAnwser_text(),
				});
				
			}
			
		}
		
	}
    
    @Override
    public void onClick(View v) {
    	super.onClick(v);
    	switch(v.getId()){
        	case R.id.opBtn:
        		
        		isBackFromOther = true;
        		
        		if(!TextUtils.isEmpty(mediaVideoUri)){
        			
        			// The label tracks the cache state: the initial label starts a download,
        			// "100%" means it is done, and any other percent means a download is running.
        			if(opBtn.getText().toString().equals("缓存")){
            			
            			Utils.showHintInfo(this,"注意,视频缓存开始!");
            			
            			new DownloadAsyncTask(this, mainHadler).execute(new String[]{
            					mediaVideoUri,
            					Utils.getSDCardRootDirPath()+"QiShuEnglish/Cache/"+mediaVideoUri.substring(mediaVideoUri.lastIndexOf("/")+1),
            			});
            			
            		}else if(opBtn.getText().toString().equals("100%")){
            			
            			Utils.showHintInfo(this,"视频已经缓存完毕!无需缓存了...");
            			
            		}else{
            			
            			Utils.showHintInfo(this,"请稍后,视频正在缓存中...");
            			
            		}
        			
        		}else
        			Utils.showHintInfo(this,"抱歉,视频数据获取失败,不能够缓存,请尝试重新进入!");
        		
        		
        		break;		
        	case R.id.playVideoBtn:
        		
        		Intent in = new Intent(this, MediaMainActivity.class);
        		in.putExtra("mediaUrl", mediaVideoUri);
        		// Request code 1 is the only one that onActivityResult handles.
        		startActivityForResult(in, 1);
        		
        		/**add log**/
        		{
        			// Set before CheckLogIsCommited so its answer is handled as a view check.
        			currentRequestType = 2;        			
        			CheckLogIsCommited("1", requestVideoId);
        		}
        		
        		break;
        	case R.id.videoExercisesBtn:
        		
        		changeShowFramePanel(0);
        		
        		break;
        	case R.id.videoQuestionsBtn:
        		
        		changeShowFramePanel(1);
        		
        		break;
        	case R.id.videoAskBtn:
        		
        		String content = videoAskE.getText().toString();
        		// On empty input only a hint is shown and no request is sent.
        		if(TextUtils.isEmpty(content)){

        			videoAskE.setHint("请输入提问内容!");
        			
        			return;
        		}
        		
        		// If a request is pending, the question is not sent and the input is kept.
        		if(requestAsyncTask==null){
        			
        			/**request for question**/
        			{
	        			currentRequestType = 1;	        			
	        			requestAsyncTask = new RequestAsyncTask(this,mainHadler,null);
	        			requestAsyncTask.execute(new String[]{
	        					"http://www.english-app.example/index.php/video/video/video_question",
	        					String.valueOf(spf.getInt("loginUserId", 72)),
	        					requestVideoId,
	        					content,
	        			});
        			}
        			
        		}
        		
        		break;
        }
    	
    }
	
    /********************jump to other MainActivity***********************/
	public void EnterOtherMainUI(String title,String requestId){
		// Uses "LEARN" as the default paramInfo.
		EnterOtherMainUI(title, requestId, "LEARN");
	}
	
	public void EnterOtherMainUI(String title,String requestId,String paramName){
		
		/**add for enter other ui, save current info**/
		{
			
			SharedPreferences.Editor editor = spf.edit();
    		// Format is title~id, read back by loadingListData. A title containing "~" splits into
    		// more than two parts and is not restored.
    		editor.putString("tempSaveRequestInfo", requestTitleName+"~"+requestVideoId);
    		editor.commit();
    		
		}
		
		Intent in = new Intent(this, ExercisesMainActivity.class);
		if(in!=null){
			
			in.putExtra("titleName", title)
			  .putExtra("requestId", requestId)
			  .putExtra("paramInfo", paramName);
			
			startActivity(in);			
			
			overridePendingTransition(R.anim.zoom_out_enter, R.anim.zoom_out_exit);
			
		}
		
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// On return from the player, isBackFromOther is set so the following onResume does not
    	// reload; viewFinish is only printed.
    	switch (requestCode) {
			case 1:
				if (data != null) {
					
					isBackFromOther = true;
					
					boolean bFinished = data.getBooleanExtra("viewFinish", false);
					System.out.println("------------video view result:"+bFinished);					
					
				}
				break;
			default:
				break;
			} 
    
    }
	
    /*******************process downLoad progress*************************/
    @Override
    public void onDownloadUpdateUI_OP(int finishSize,int sumSize) {
    	super.onDownloadUpdateUI_OP(finishSize, sumSize);
    	
    	// For example, 512 of 2048 gives 0.25 × 100 = "25%", and equal sizes give "100%", which
    	// onClick checks. A sumSize of 0 gives NaN or Infinity, which the int cast turns into 0 or
    	// Integer.MAX_VALUE.
    	opBtn.setText((int)(Float.valueOf(finishSize)/Float.valueOf(sumSize)*100)+"%");
    	
    }
    
    /*******************process the request json result, do sth...*******************/
    @Override
    public void onRequestResultOP() {
    	super.onRequestResultOP();
    	
    	/****to see json result****/
    	if (!TextUtils.isEmpty(resultJsonStr)  
        		&&new JsonValidator().validate(resultJsonStr)
        		&&!resultJsonStr.equals("unavailableNetWork")) {
        	
        	if(currentRequestType==0){
        		
        		Gson gson = new Gson();  
	            Type type = new TypeToken<VideoDetails>(){}.getType();  
	            VideoDetails curVideoDetails = new VideoDetails();
	        	curVideoDetails= gson.fromJson(resultJsonStr, type);
	        	
	        	// Only the first entry of video_list is used.
	        	if(curVideoDetails!=null&&curVideoDetails.getVideo_list()!=null&&curVideoDetails.getVideo_list().size()>0){
	        		
	        		curVideo = new Video();
	        		curVideo = curVideoDetails.getVideo_list().get(0);
	        		
	        		if(curVideo!=null){
	        			
	        			if (!TextUtils.isEmpty(curVideo.getVideo_url())) {
							
	        				playVideoBtn.setVisibility(View.VISIBLE);
	        				mediaVideoUri = curVideo.getVideo_url();
	        				System.out.println("-----------------mediaVideoUri:"+mediaVideoUri);
	        				
						}else playVideoBtn.setVisibility(View.GONE);
	        			
	        			if(!TextUtils.isEmpty(curVideo.getVideo_img())){
	        				
	        				// The bitmap is downloaded off the main thread. MyHadler was created
	        				// on the activity's thread, so the view change it makes happens there.
	        				new Thread(new Runnable() {
								
								@Override
								public void run() {
									
									httpVideoBgBitmap = Utils.getHttpBitmap("http://www.english-app.example/"+curVideo.getVideo_img());
									MyHadler.sendEmptyMessage(UPDATE_BG);
									
								}
							}).start();
	        				
	        			}
	        			
	        		}
	        		
	        		List<Exercises> curExList = curVideoDetails.getExercises_list();	        		
	        		// A missing or empty list becomes one placeholder row, so the list never shows
	        		// blank.
	        		if(curExList==null || curExList.size()<=0){
	        			
	        			curExList = new ArrayList<Exercises>();
	        			Exercises curEx = new Exercises();
	        			curEx.setExercises_name("暂无习题");
	        			
	        			curExList.add(curEx);
	        			
	        		}
	        		
	        		videoExercisesList.setAdapter(new VideoExercisesListAdapter(this, curExList));
	        		
	        		List<Video_Question> questionList = curVideoDetails.getMy_question_list();
	        		// With no questions, the previous adapter (if any) is left in place.
	        		if(questionList!=null&&questionList.size()>0){
	        			videoQuestionList.setAdapter(new VideoQuestionListAdapter(this, questionList));
	        		}
		            
	        	}
        		
        	}else if(1==currentRequestType){
        		
        		/**提交问题完成**/
        		
        		try {
					JSONObject jObj = new JSONObject(resultJsonStr);
					if(jObj!=null){
						
						// Success needs is_success 1 and a non-empty reason. It then reloads the
						// details to show the new question and clears the input. A missing key
						// throws JSONException, which the catch reports as json_error.
						if(1==jObj.getInt("is_success")&&!TextUtils.isEmpty(jObj.getString("reason"))){
							
							Utils.showInfoDialog(this, "恭喜,"+jObj.getString("reason"));
							loadingListData();
							videoAskE.setText("");
							
						}else {
							
							Utils.showInfoDialog(this, "很遗憾,你的提问操作未成功完成,请再次尝试提交!");
							
						}
						
					}else Utils.showHintInfo(this, getString(R.string.json_error));
					
				} catch (JSONException e) {
					Utils.showHintInfo(this, getString(R.string.json_error));
					e.printStackTrace();
				}
        		
        	}else if(2==currentRequestType){
        		
        		/**视频查看完成**/
        		
        		try {
					JSONObject jObj = new JSONObject(resultJsonStr);
					if(jObj!=null){
						
						// A successful check builds a type "1" log with the video's points and id,
						// and sends it through CommitVideoViewLog, which switches the type to 3.
						if(1==jObj.getInt("is_success")){
							
							UserLog viewLog = new UserLog();
							
							viewLog.setUser_id(spf.getInt("loginUserId", 72));
							viewLog.setLog_type("1");
							viewLog.setLog_jf(curVideo.getVideo_jf());
							viewLog.setData_id(requestVideoId);
							
							viewLog.setLog_time("0");
							viewLog.setAnwser_text("");
							viewLog.setData_text("");
							
							CommitVideoViewLog(viewLog);
							
						}
						
					}else Utils.showHintInfo(this, getString(R.string.json_error));
					
				} catch (JSONException e) {
					Utils.showHintInfo(this, getString(R.string.json_error));
					e.printStackTrace();
				}
        		
        	}else if(3==currentRequestType){
        		
        		try {
        			
					JSONObject jObj = new JSONObject(resultJsonStr);
					if(jObj!=null){
						
						// The outcome of the log post is only printed, not shown to the user.
						if(1==jObj.getInt("is_success")&&!TextUtils.isEmpty(jObj.getString("reason"))){
							
							System.out.println("记录log添加成功!");
							
						}else {
							
							System.out.println("记录log添加可能未成功!");
							
						}
						
					}else Utils.showHintInfo(this, getString(R.string.json_error));
					
				} catch (JSONException e) {
					Utils.showHintInfo(this, getString(R.string.json_error));
					e.printStackTrace();
				}
        		
        	}
        	
        } else Utils.showHintInfo(this, getString(R.string.json_error));
    	
    }
    
    
    /**sets the downloaded background image of the video panel**/
    @SuppressWarnings("deprecation")
	Handler MyHadler = new Handler() {  
    	
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);			
			
			switch(msg.what){
				case UPDATE_BG:
					
					// A null bitmap means the download failed; the default background stays and a
					// hint is shown.
					if(httpVideoBgBitmap!=null)
						video_bg_fy.setBackgroundDrawable(new BitmapDrawable(httpVideoBgBitmap));
					
					else Utils.showHintInfo(VideoMainActivity.this, "网络视频背景未加载成功,使用默认背景!");
					
					break;					
				default:break;					
			}
			
			
		};
		
    }; 

}
