/*
 * Shows a third-level list screen whose content depends on the category label saved under
 * "curSelectThirdName", and fills one ListView from server replies. onCreate sets the title and
 * class id, and onResume starts a category-specific request unless the screen is returning from
 * its own share or search dialog. Every request stores a numeric code in currentRequestType, and
 * onRequestResultOP uses that code to choose the entity type and adapter. The search dialog needs
 * label and theme arrays fetched once (code 1) and cached in fields. Item taps come back through
 * EnterOtherMainUI, EnterGoodsMainUI or Before_PK_Check, which open the next screen and finish
 * this one.
 */
package com.torviro.stephen.qishuenglish;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torviro.stephen.adapter.ThirdGoodsListAdapter;
import com.torviro.stephen.adapter.ThirdMenuListAdapter;
import com.torviro.stephen.adapter.ThirdPKListAdapter;
import com.torviro.stephen.utils.Config;
import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;
import com.pelbevia.entity.ExamList;
import com.pelbevia.entity.ExercisesList;
import com.pelbevia.entity.Goods;
import com.pelbevia.entity.GoodsList;
import com.pelbevia.entity.Label;
import com.pelbevia.entity.PK_Info;
import com.pelbevia.entity.PK_List;
import com.pelbevia.entity.SearchNeedData;
import com.pelbevia.entity.Theme;
import com.pelbevia.entity.VideoDetails;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//请求服务器数据填充ListView适配器
public class ThirdMenuMainActivity extends BaseActivity 
{
	/**
	 * Single list reused for every category; its adapter is replaced each time a list or search
	 * reply arrives.
	 */
	private ListView ThirdMenuList;
	/**
	 * Full category label from preferences; the substring checks below pick the request, the
	 * dialog and the next screen from it. It is "" when nothing was stored, and then no branch
	 * matches.
	 */
	private String curSelectClass;
	/**
	 * Id looked up from the title text in onCreate and sent with the list and filtered-search
	 * requests.
	 */
	private String currentClassId;
    private String currentGoodsTypeId;
    private String showTitleInfo;
    /**
     * Entry kept by Before_PK_Check so the code 7 reply can build the parameters for the next
     * screen.
     */
    private PK_Info pk_Info;
	/**
	 * Rebuilt on every createAllSearchDialog call; the search and close buttons dismiss whichever
	 * instance was built last.
	 */
	private AlertDialog searchDialog = null;
//	搜索框下拉菜单所选项的界面绑定值
//	主题
	private String[] topic=null;
	/**
	 * Label names and ids (topic/topicId) and theme names and ids (subject/subjectId) for the
	 * search dropdowns, filled in parallel by the code 1 reply so that index i of a name array
	 * matches index i of its id array. While topic or subject is null, opening the dialog fetches
	 * them first.
	 */
	private String[] subject=null;
	private int[] topicId=null;
	private int[] subjectId=null;
	
	
//	记录请求操作的类型
	public  Integer  currentRequestType=0;
	
	/**
	 * Keyword from the dialog's text box, read only when the search button is pressed.
	 */
	private String searchKey;
	private int[] starJi=new int[5];
	/**
	 * Dropdown choices kept in fields, so they last across rebuilt dialogs. They stay 0 until an
	 * item is picked and are sent as strings, such as "0", by the filtered search.
	 */
	private int selectStarJi=0;
	private int selectConversation=0;
	private int selectTopic=0;
	private int selectSuject=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The title is the text after the last underscore, so "a_b_c" shows "c". The three exact
		// labels get a share button; the two search labels also open the search dialog at once,
		// and every other label gets a search button.
		setContentView(R.layout.menuthird_main);
		curSelectClass=spf.getString("curSelectThirdName", "");
		if(!TextUtils.isEmpty(curSelectClass))
		{
			showTitleInfo=curSelectClass;
			if(showTitleInfo.contains("_"))
			{
				showTitleInfo=curSelectClass.substring(curSelectClass.lastIndexOf("_")+1);
			}
			if(curSelectClass.contains("试题分类") || curSelectClass.contains("擂台争霸") || curSelectClass.contains("商品分类"))
			{
				initOP(this,true, showTitleInfo,true, true, "分享");
			}
			else if(curSelectClass.equals("时文搜索") || curSelectClass.equals("视频搜索"))
			{
				initOP(this,true, showTitleInfo,true, true, "分享");
				opShowSearchDialog();
			}
			else 
			{
				initOP(this,true, showTitleInfo,true, true, "搜索");
			}
		}
       // Uses showTitleInfo, which stays null when curSelectClass is empty.
       currentClassId=Utils.getArrayDataOfIndex(Config.showClassArray,Config.sendClassArray, showTitleInfo);
		 ThirdMenuList=(ListView)findViewById(R.id.ThirdMenuList);
		
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// isBackFromOther is set before the share or search dialog opens, so returning from it
		// does not reload and replace the list; the flag is cleared so that later resumes reload
		// again.
		if(!isBackFromOther)
		{
			loadingListData();
		}
		isBackFromOther=false;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		    
		    case R.id.opBtn:
		    	isBackFromOther=true;
		    	// The same labels that got a share button in onCreate share here; every other
		    	// label opens the search dialog instead.
		    	if(curSelectClass.contains("试题分类") || curSelectClass.contains("擂台争霸") || curSelectClass.contains("商品分类")|| curSelectClass.equals("时文搜索") || curSelectClass.equals("视频搜索"))
				{
		    		Utils.createShowShareDialog(ThirdMenuMainActivity.this, api, getTitle().toString(), Utils.getShareOtherInfo(spf, "我正在使用奇速app学习英语"));
				}
		    	else
		    	{
		    		opShowSearchDialog();
		    	}
				break;

		  default:
			break;
		}
		
	}

	//跳转到搜索框界面
	private void opShowSearchDialog() 
	{
		// Both arrays must be present to skip the fetch; otherwise a code 1 request runs, and its
		// reply fills the arrays and builds the dialog. A tap while another request is held does
		// nothing.
		if(topic!=null && subject!=null)
		{
			createAllSearchDialog();
		}
		else
		{
			if(requestAsyncTask==null)
			{
				currentRequestType=1;
				requestAsyncTask=new RequestAsyncTask(ThirdMenuMainActivity.this,mainHadler, null);
				requestAsyncTask.execute("http://www.english-app.example/index.php/exercises/exercises/open_sousuo");	
			}
		}
	}

	// 初始化列表数据-->请求服务器数据
	private void loadingListData() 
	{
		// Only one request runs at a time: nothing starts while requestAsyncTask is held, and the
		// reply handler chosen later depends on the code stored here.
		if(requestAsyncTask==null)
		{
			//擂台PK赛
			if(curSelectClass.contains("擂台争霸"))
			{
				currentRequestType=2;
				requestAsyncTask=new RequestAsyncTask(ThirdMenuMainActivity.this,mainHadler, null);
				// The id sent is looked up from the label text before "擂台争霸", for example the
				// prefix "X" of "X擂台争霸".
				requestAsyncTask.execute("http://www.english-app.example/index.php/exercises/pk/list_info",Utils.getArrayDataOfIndex(Config.showClassArray,Config.sendClassArray, curSelectClass.substring(0, curSelectClass.indexOf("擂台争霸"))));
			}
			//时文搜索的列表数据由搜索请求返回，这里不加载
			else if(curSelectClass.equals("时文搜索"))
			{	
			}
			else if(curSelectClass.contains("时文分类"))
			{
				currentRequestType=0;
				requestAsyncTask=new RequestAsyncTask(ThirdMenuMainActivity.this,mainHadler, null);
				requestAsyncTask.execute("http://www.english-app.example/index.php/exercises/exercises/list_info",currentClassId);
			}
			else if(curSelectClass.contains("视频分类"))
			{
				currentRequestType=4;
				requestAsyncTask=new RequestAsyncTask(ThirdMenuMainActivity.this,mainHadler, null);
				requestAsyncTask.execute("http://www.english-app.example/index.php/video/video/list_info",currentClassId);
				
			}
			else if(curSelectClass.contains("试题分类"))
			{
				// The exam list sends a remapped id. The checks run in order 8, 2, 1, so "8"
				// becomes "9", "2" becomes "3" and "1" becomes "2", and the new "2" is not raised
				// again to "3" because its check has already run. Any other id is sent unchanged.
				currentRequestType=6;
				String testClassId=currentClassId;
				if(testClassId.equals("8"))
				{
				    testClassId="9";	
				}
				if(testClassId.equals("2"))
				{
				    testClassId="3";	
				}
				if(testClassId.equals("1"))
				{
				    testClassId="2";	
				}
				requestAsyncTask=new RequestAsyncTask(ThirdMenuMainActivity.this,mainHadler, null);
				requestAsyncTask.execute("http://www.english-app.example/index.php/exercises/test/list_info",testClassId);
			}
			else if(curSelectClass.contains("商品分类"))
			{
				currentRequestType=8;
				requestAsyncTask=new RequestAsyncTask(ThirdMenuMainActivity.this,mainHadler, null);
				// Sends the label text before the first underscore as the goods type. The label
				// must contain "_", or indexOf returns -1 and substring throws.
				requestAsyncTask.execute("http://www.english-app.example/index.php/user/sys_shop/shop_list",curSelectClass.substring(0, curSelectClass.indexOf("_")));
			}
			
		}
	}
	
	
	//根据主题难度等级搜索获取ListView数据
	public void searchListData(int selectStarJi,int selectTopic1,int selectTopic2,int selectSubject, String searchKey) 
	{

		// Filtered search from the dialog's search button; the parameters go in the order
		// difficulty, first label id, second label id, theme id, keyword. Category screens add
		// currentClassId, while the two search screens omit it. The 时文 variants use code 0, so an
		// empty result shows the plain dialog and does not reopen search.
		if(requestAsyncTask==null)
		{
			if(curSelectClass.contains("时文分类"))
			{
				currentRequestType=0;
				requestAsyncTask=new RequestAsyncTask(ThirdMenuMainActivity.this,mainHadler, null);
				requestAsyncTask.execute("http://www.english-app.example/index.php/exercises/exercises/sousuo_list",currentClassId, String.valueOf(selectStarJi),String.valueOf(selectTopic1), String.valueOf(selectTopic2), String.valueOf(selectSubject), searchKey);
			}
			else if(curSelectClass.contains("视频分类"))
			{
				currentRequestType=4;
				requestAsyncTask=new RequestAsyncTask(ThirdMenuMainActivity.this,mainHadler, null);
				requestAsyncTask.execute("http://www.english-app.example/index.php/video/video/sousuo_list",currentClassId, String.valueOf(selectStarJi),String.valueOf(selectTopic1), String.valueOf(selectTopic2), String.valueOf(selectSubject), searchKey);
			}
			else if(curSelectClass.contains("时文搜索"))
			{
				currentRequestType=0;
				requestAsyncTask=new RequestAsyncTask(ThirdMenuMainActivity.this,mainHadler, null);
				requestAsyncTask.execute("http://www.english-app.example/index.php/user/other/new_sousuo_shiwen",String.valueOf(selectStarJi),String.valueOf(selectTopic1), String.valueOf(selectTopic2), String.valueOf(selectSubject), searchKey);
			}
			else if(curSelectClass.contains("视频搜索"))
			{
				currentRequestType=5;
				requestAsyncTask=new RequestAsyncTask(ThirdMenuMainActivity.this,mainHadler, null);
				requestAsyncTask.execute("http://www.english-app.example/index.php/user/other/new_sousuo_video",String.valueOf(selectStarJi),String.valueOf(selectTopic1), String.valueOf(selectTopic2), String.valueOf(selectSubject), searchKey);
			}
		}
	}

	// 搜索框输入内容 获取 ListView数据--><不分类>
	public void searchListData(String searchKey)
	{
		// Keyword-only search. It uses codes 3 and 5, whose empty results show a hint and reopen
		// the search dialog.
		if(requestAsyncTask==null)
		{
			if(curSelectClass.contains("时文搜索"))
			{
				currentRequestType=3;
				requestAsyncTask=new RequestAsyncTask(ThirdMenuMainActivity.this,mainHadler,null);
				requestAsyncTask.execute("http://www.english-app.example/index.php/exercises/exercises/shiwen_sousuo",searchKey);
			}
			else if(curSelectClass.contains("视频搜索"))
			{
				currentRequestType=5;
				requestAsyncTask=new RequestAsyncTask(ThirdMenuMainActivity.this,mainHadler, null);
				requestAsyncTask.execute("http://www.english-app.example/index.php/video/video/video_sousuo",searchKey);
			}
		}
	}
	
	public void Before_PK_Check(PK_Info pk_Info)
	{
		// Sets code 7 before calling CheckLogIsCommited, so that the next result reaches the PK
		// branch of onRequestResultOP with pk_Info already stored.
		currentRequestType=7;
		this.pk_Info=pk_Info;
		CheckLogIsCommited("4",pk_Info.getPk_id());
	}
	
	public void EnterOtherMainUI(String titleName,String requestId)
	{
		// Defaults the mode passed to the next screen to "LEARN".
		EnterOtherMainUI(titleName, requestId,"LEARN");
	}
	
	//启动其他主界面	
	public void EnterOtherMainUI(String titleName,String requestId,String paramInfo)
	{
		// Routes by label. 时文 and 擂台争霸 go to the exercises screen, video labels go to the video
		// screen, and 试题分类 goes to the exam screen with paramInfo forced to "EXAM". Any other
		// label leaves intent null, so nothing opens and this screen stays.
		Intent intent=null;
		//跳转到Activity
		if(!curSelectClass.contains("时文分类") && !curSelectClass.contains("时文搜索") && !curSelectClass.contains("擂台争霸"))
		{
			if(curSelectClass.contains("视频分类") || curSelectClass.contains("视频搜索"))
			{
				intent=new Intent(ThirdMenuMainActivity.this,VideoMainActivity.class);
			}
			else if(curSelectClass.contains("试题分类"))
			{
				intent=new Intent(ThirdMenuMainActivity.this,ExamMainActivity.class);
				paramInfo="EXAM";
			}
			
		}
		else 
		{
			intent=new Intent(ThirdMenuMainActivity.this,ExercisesMainActivity.class);
		}
		if(intent!=null)
		{
			intent.putExtra("titleName", titleName);
			intent.putExtra("requestId", requestId);
			intent.putExtra("paramInfo", paramInfo);
			startActivity(intent);
			// This screen closes after launching, so going back does not return to the list.
			finish();
			overridePendingTransition(R.anim.zoom_out_enter, R.anim.zoom_out_exit);
		}
		
	}
	
	public void EnterGoodsMainUI(Goods goods)
	{
		Intent intent=new Intent(ThirdMenuMainActivity.this,GoodsMainActivity.class);
		if(intent!=null)
		{
			Bundle bundle=new Bundle();
			// The goods object travels as a Serializable extra under "goods".
			bundle.putSerializable("goods", goods);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.zoom_out_enter, R.anim.zoom_out_exit);
		}
	}
	

	//创建搜索对话框
	private void createAllSearchDialog() 
	{
	    // Builds the dialog from the cached arrays, so callers must first make sure topic and
	    // subject are loaded. Each dropdown is a TextView that opens its own small list dialog;
	    // picking an item stores the value in a field and shows the item's text.
	    LayoutInflater inflater = getLayoutInflater();
		//将R.layout.stephen_search_dialog布局文件转换成View对象
		View contentView=inflater.inflate(R.layout.stephen_search_dialog, null);	
		
		// 弹出搜索对话框并加载搜索布局文件到对话框中
		searchDialog = new AlertDialog.Builder(ThirdMenuMainActivity.this).create();
		searchDialog.setView(contentView,0,0,0,0);
		searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//将标题去掉
		searchDialog.setTitle(null);
		
		
		//---------------搜索对话框中的控件初始化-------------------
		//----------------难度下拉菜单初始化---------------------------
		final TextView easyOrHardTextView=(TextView)contentView.findViewById(R.id.difficultySpinner);
		// Difficulty picker: position 0 to 4 is stored as 1 to 5 stars, so the third row sets
		// selectStarJi to 3, and 0 means no level was chosen.
		easyOrHardTextView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				View view=inflater.inflate(R.layout.popdialog, null);
				 AlertDialog dialog=new AlertDialog.Builder(ThirdMenuMainActivity.this).
							setTitle(null).
							setView(view).create();
				ListView mListView=(ListView)view.findViewById(R.id.popdialoglistview);
				mListView.setAdapter(new BaseAdapter()
				{
					private String[] difficulty={"★","★★","★★★","★★★★","★★★★★"};
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) 
					{
						TextView textView =(TextView)inflater.inflate(R.layout.popdialogtextview, null);
						textView.setText(difficulty[position]);
						return textView;
					}
					
					@Override
					public long getItemId(int position) 
					{
						 return position;
					}
					
					@Override
					public Object getItem(int position) 
					{
						return position;
					}
					
					@Override
					public int getCount() 
					{
						return difficulty.length;
					}
				});
				dialog.show();
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
                    private String[] difficulty={"★","★★","★★★","★★★★","★★★★★"};
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) 
					{
						easyOrHardTextView.setText(difficulty[position]);
						dialog.dismiss();
						selectStarJi=position+1;
					}
				});
			}
		});	
		
		//----------------主题1下拉菜单初始化---------------------------
		final TextView topic1SpinnerT=(TextView)contentView.findViewById(R.id.topic1Spinner);
		// The first dropdown lists the label names and stores the picked label id in
		// selectConversation. That value is sent as the first label parameter of the filtered
		// search.
		topic1SpinnerT.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				View view=inflater.inflate(R.layout.popdialog, null);
				 AlertDialog dialog=new AlertDialog.Builder(ThirdMenuMainActivity.this).
							setTitle(null).
							setView(view).create();
				ListView mListView=(ListView)view.findViewById(R.id.popdialoglistview);
				mListView.setAdapter(new BaseAdapter()
				{
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) 
					{
						TextView textView =(TextView)inflater.inflate(R.layout.popdialogtextview, null);
						textView.setText(topic[position]);
						return textView;
					}
					
					@Override
					public long getItemId(int position) 
					{
						 return position;
					}
					
					@Override
					public Object getItem(int position) 
					{
						return position;
					}
					
					@Override
					public int getCount()
					{
						return topic.length;
					}
				});
				dialog.show();
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) 
					{
						selectConversation=topicId[position];
						dialog.dismiss();
						topic1SpinnerT.setText(topic[position]);
					}
				});
			}
		});	

		//----------------主题2下拉菜单初始化---------------------------
		final TextView topic2SpinnerT=(TextView)contentView.findViewById(R.id.topic2Spinner);
		
		// The second dropdown lists the same label array, captured when the listener is built, and
		// stores the picked id in selectTopic, the second label parameter.
		topic2SpinnerT.setOnClickListener(new View.OnClickListener()
		{
		    String[] topic2=ThirdMenuMainActivity.this.topic;
			@Override
			public void onClick(View v) 
			{
				View view=inflater.inflate(R.layout.popdialog, null);
				 AlertDialog dialog=new AlertDialog.Builder(ThirdMenuMainActivity.this).
							setTitle(null).
							setView(view).create();
				 ListView mListView=(ListView)view.findViewById(R.id.popdialoglistview);
				mListView.setAdapter(new BaseAdapter()
				{
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) 
					{
						TextView textView =(TextView)inflater.inflate(R.layout.popdialogtextview, null);
						textView.setText(topic2[position]);
						return textView;
					}
					
					@Override
					public long getItemId(int position) 
					{
						 return position;
					}
					
					@Override
					public Object getItem(int position) 
					{
						return position;
					}
					
					@Override
					public int getCount() 
					{
						return topic2.length;
					}
				});
				dialog.show();
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) 
					{
						selectTopic=topicId[position];
						dialog.dismiss();
						topic2SpinnerT.setText(topic2[position]);
					}
				});
			}
		});	
		
		//----------------主题3下拉菜单初始化---------------------------
		final TextView subjectSpinnerT=(TextView)contentView.findViewById(R.id.subjectSpinner);
		// Theme dropdown: it lists subject and stores the matching subjectId entry in
		// selectSuject.
		subjectSpinnerT.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				View view=inflater.inflate(R.layout.popdialog, null);
				 AlertDialog dialog=new AlertDialog.Builder(ThirdMenuMainActivity.this).
							setTitle(null).
							setView(view).create();
				ListView mListView=(ListView)view.findViewById(R.id.popdialoglistview);
				mListView.setAdapter(new BaseAdapter()
				{
					String[] subjectString=ThirdMenuMainActivity.this.subject;
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) 
					{
						TextView textView =(TextView)inflater.inflate(R.layout.popdialogtextview, null);
						textView.setText(subjectString[position]);
						return textView;
					}
					
					@Override
					public long getItemId(int position) 
					{
						 return position;
					}
					
					@Override
					public Object getItem(int position) 
					{
						return position;
					}
					
					@Override
					public int getCount() 
					{
						return subjectString.length;
					}
				});
				dialog.show();
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					String[] subjectString=ThirdMenuMainActivity.this.subject;
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) 
					{
						selectSuject=subjectId[position];
						dialog.dismiss();
						subjectSpinnerT.setText(subjectString[position]);
					}
				});
			}
		});	
		
		//------------查询输入框的初始化------------------
		EditText keyEditText=(EditText)contentView.findViewById(R.id.searchKeyE);
		//获取searchDialog对话框上的搜索按钮和关闭按钮，并添加OnClick监听器
		Button searchButton=(Button)contentView.findViewById(R.id.searchBtn);
		// Sends the current field values, including picks from earlier dialog instances, and
		// closes the dialog at once; the result later refills the list.
		searchButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				searchKey=keyEditText.getText().toString();
				searchListData(selectStarJi,selectConversation,selectTopic,selectSuject, searchKey);
				searchDialog.dismiss();
			}
		});
		Button closeButton=(Button)contentView.findViewById(R.id.closeBtn);
		closeButton.setOnClickListener(new View.OnClickListener()
		{
		    @Override
			public void onClick(View v) 
		    {
		    	searchDialog.dismiss();
		    }
        });
		
		
		// The dialog closes only through its buttons, not by a touch outside it.
		searchDialog.setCanceledOnTouchOutside(false); 
		searchDialog.show();
		
		
        Window dialogWindow = searchDialog.getWindow(); 
        
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用 
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值 
        dialogWindow.setGravity(Gravity.CENTER);       
        // Width is 75% of the display width, for example 1080 px gives 810. The 95% height is
        // computed but replaced by WRAP_CONTENT below.
        lp.width = (int) (d.getWidth() * 0.75F); // 宽度为屏幕75% 
        lp.height = (int) (d.getHeight()*0.95F);  
        System.out.println("width="+lp.width);
        System.out.println("height="+lp.height);
  
        // Keeps the soft keyboard hidden when the dialog gets focus, until the text box is tapped.
        searchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
        
//         给Dialog设置宽高           
        WindowManager.LayoutParams layoutParams= searchDialog.getWindow().getAttributes(); 
        layoutParams.width = lp.width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; 
        searchDialog.getWindow().setAttributes(layoutParams); 
	}
	
	/**
	 * Handles every reply by the last stored currentRequestType: 0 exercise list, 1 search
	 * dropdown data, 2 PK list, 3 keyword exercise search, 4 video list, 5 video search, 6 exam
	 * list, 7 PK permission check, 8 goods list.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onRequestResultOP() 
	{
		super.onRequestResultOP();
		// An empty body, text that fails the JSON check, or the "unavailableNetWork" marker all
		// show the same error hint and leave the current list as it is.
		if(TextUtils.isEmpty(resultJsonStr) || !new JsonValidator().validate(resultJsonStr) || resultJsonStr.equals("unavailableNetWork"))
		{
			Utils.showHintInfo(ThirdMenuMainActivity.this, getString(R.string.json_error));
		}
		else
		{
			//按请求类型解析服务器返回的数据
			if(currentRequestType==0)
			{
				 // Exercise lists from a category or a filtered search. An empty list shows a
				 // dialog that asks the user to pick another grade, and the old adapter stays.
				 Gson gson=new Gson();
				 Type type=new TypeToken<ExercisesList>(){}.getType();
				 ExercisesList exlist=new ExercisesList();
				 exlist=gson.fromJson(resultJsonStr,type);
				 if(exlist.getExercises_list().size()==0)
				 {
					 Utils.showInfoDialog(ThirdMenuMainActivity.this,"该年级下暂无习题可用,请返回重新选择年级!");
				 }
				 else
				 {
					 ThirdMenuList.setAdapter(new ThirdMenuListAdapter(ThirdMenuMainActivity.this,exlist));
				 }
			}
			else if(1==currentRequestType)
			{
				Gson gson=new Gson();
				Type type=new TypeToken<SearchNeedData>(){}.getType();
				SearchNeedData searchData=new SearchNeedData();
				searchData=gson.fromJson(resultJsonStr,type);
				//显示该年级上面的搜索数据
				if(searchData!=null)
				{
					List<Label> labellist=searchData.getLabel_list();
					if(labellist!=null)
					{
				 		// Arrays are sized to the lists, so the name array and id array line up by
				 		// index. A null list leaves its earlier arrays in place.
				 		topic=new String[labellist.size()];
				 		topicId=new int[labellist.size()];
						for (int i = 0; i < labellist.size(); i++) 
					    {
							 topic[i]=labellist.get(i).getLabel_name();
							 topicId[i]=labellist.get(i).getLabel_id();
						}
					}
				    
					List<Theme> themellist=searchData.getTheme_list();
					if(themellist!=null)
					{
						subject=new String[themellist.size()];
						subjectId=new int[themellist.size()];
						for (int i = 0; i < themellist.size(); i++) 
						{
							subject[i]=themellist.get(i).getTheme_name();
							subjectId[i]=themellist.get(i).getTheme_id();
						}
					}
					// Building the dialog here finishes the fetch that opShowSearchDialog started.
					createAllSearchDialog();
				}
				else
				{
					Utils.showInfoDialog(ThirdMenuMainActivity.this,"服务器返回的搜索框需要的数据为空,搜索暂不可用!");
				}
			}
			else if(2==currentRequestType)
			{
				 Gson gson=new Gson();
				 Type type=new TypeToken<PK_List>(){}.getType();
				 PK_List pk_List=new PK_List();
				 pk_List=gson.fromJson(resultJsonStr,type);
				 // A null reply and an empty list show the same message.
				 if(pk_List!=null)
				 {
					 if(pk_List.getPk_list().size()==0)
					 {
						 Utils.showInfoDialog(ThirdMenuMainActivity.this,"该年级下暂无擂台,请返回重新选择年级!");
					 }
					 else
					 {
						 ThirdMenuList.setAdapter(new ThirdPKListAdapter(ThirdMenuMainActivity.this,pk_List.getPk_list()));
					 }
				 }
				 else
				 {
					 Utils.showInfoDialog(ThirdMenuMainActivity.this,"该年级下暂无擂台,请返回重新选择年级!");
				 }
			}
			else if(3==currentRequestType)
			{
				Gson gson=new Gson();
				Type type=new TypeToken<ExercisesList>(){}.getType();
				ExercisesList eList=new ExercisesList();
				eList=gson.fromJson(resultJsonStr,type);
				if(eList.getExercises_list().size()==0)
				{
					// An empty keyword result hints and reopens the search dialog; the arrays are
					// cached by then, so no fetch is needed.
					Utils.showHintInfo(ThirdMenuMainActivity.this, "系统根据你搜索的内容未查找到相关的习题信息,请更换关键词重新搜索!");
					opShowSearchDialog();
				}
				else
				{
					ThirdMenuList.setAdapter(new ThirdMenuListAdapter(ThirdMenuMainActivity.this,eList));
				}
			}
			else if(4==currentRequestType)
			{
				Gson gson=new Gson();
				Type type=new TypeToken<VideoDetails>(){}.getType();
				VideoDetails vList=new VideoDetails();
				vList=gson.fromJson(resultJsonStr,type);
				// Category video list; unlike code 5, an empty result does not reopen search.
				if(vList.getVideo_list().size()==0)
				{
					Utils.showInfoDialog(ThirdMenuMainActivity.this,"该年级下暂无视频可用,请返回重新选择年级!");
				}
				else
				{
					ThirdMenuList.setAdapter(new ThirdMenuListAdapter(ThirdMenuMainActivity.this,vList));
				}
				
			}
			else if(5==currentRequestType)
			{
				Gson gson=new Gson();
				Type type=new TypeToken<VideoDetails>(){}.getType();
				VideoDetails vList=new VideoDetails();
				vList=gson.fromJson(resultJsonStr,type);
				if(vList.getVideo_list().size()==0)
				{
					Utils.showHintInfo(ThirdMenuMainActivity.this,"系统根据你搜索的内容暂未查找到相关的视频信息,请更换关键词重新搜索!");
					opShowSearchDialog();
				}
				else
				{
					ThirdMenuList.setAdapter(new ThirdMenuListAdapter(ThirdMenuMainActivity.this, vList));
				}
				
			}
			else if(6==currentRequestType)
			{
				Gson gson=new Gson();
				Type type=new TypeToken<ExamList>(){}.getType();
				ExamList exaList=new ExamList();
				exaList=gson.fromJson(resultJsonStr,type);
				// Exam list for the remapped class id; each exam opens through EnterOtherMainUI in
				// EXAM mode.
				if(exaList.getTest_list().size()==0)
				{
					Utils.showInfoDialog(ThirdMenuMainActivity.this,"该年级下暂无试卷可用,请返回重新选择年级!");
				}
				else
				{
					ThirdMenuList.setAdapter(new ThirdMenuListAdapter(ThirdMenuMainActivity.this, exaList));
				}
				
			}
			else if(7==currentRequestType)
			{
				try 
				{
				   JSONObject jsonObj=new JSONObject(resultJsonStr);
				   String pkInfo;
				   if(jsonObj!=null)
				   {
				    // The challenge is allowed only when is_success is 1 and reason is non-empty;
				    // otherwise the entry opens view-only. A missing key throws JSONException and
				    // shows the error hint.
				    if(1==jsonObj.getInt("is_success") && !TextUtils.isEmpty(jsonObj.getString("reason")))
				    {
				    	pkInfo="PK";
				        Utils.showHintInfo(ThirdMenuMainActivity.this,"恭喜,你可以挑战该擂台,请加油争取成为擂主!");
				    }
				    else
				    {
				    	pkInfo="PK-VIEW";
				        Utils.showHintInfo(ThirdMenuMainActivity.this,"抱歉 ,你已经挑战过该擂台,只能查看,不能提交!");
				    }
				    // paramInfo joins the mode, pk id, time and pk_zql with underscores, for
				    // example "PK_12_300_80", and opens the exercises screen for the entry's
				    // exercises id.
				    EnterOtherMainUI(pk_Info.getPk_name(), pk_Info.getExercises_id(), pkInfo+"_"+pk_Info.getPk_id()+"_"+pk_Info.getPk_time()+"_"+pk_Info.getPk_zql());
				   }
				   else
				   {
					   Utils.showHintInfo(ThirdMenuMainActivity.this, getString(R.string.json_error));
				   }
				} 
				catch (JSONException e) 
				{
					Utils.showHintInfo(ThirdMenuMainActivity.this, getString(R.string.json_error));
					e.printStackTrace();
				}	   
			}
			else if(8==currentRequestType)
			{
				 Gson gson=new Gson();
				 Type type=new TypeToken<GoodsList>(){}.getType();
				 GoodsList goodsList=new GoodsList();
				 goodsList=gson.fromJson(resultJsonStr,type);
				 // Goods for the type taken from the label prefix; each item opens through
				 // EnterGoodsMainUI.
				 if(goodsList.getShop_list().size()==0)
				 {
					 Utils.showInfoDialog(ThirdMenuMainActivity.this,"该商品类型下面暂无商品,请返回重新选择类型!");
				 }
				 else
				 {
					 ThirdMenuList.setAdapter(new ThirdGoodsListAdapter(ThirdMenuMainActivity.this,goodsList.getShop_list()));
				 }
			}	
		}
	}	
}
