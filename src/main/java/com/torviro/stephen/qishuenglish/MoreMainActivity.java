/*
 * Shows one of several secondary screens, chosen in onCreate by a module name read from shared
 * preferences; each choice loads its own layout and decides whether the title bar gets a
 * right-hand button. The ranking screen has five tabs: four fetch a top-ten list from the server
 * and cache it per tab, and the fifth shows fixed rows. The message-list and goods-category
 * screens fetch their lists once on creation. Every fetch goes through RequestAsyncTask with
 * mainHadler, and onRequestResultOP reads the reply from resultJsonStr, using currentRequestType,
 * set just before each request, to pick the Gson target type and the list to fill.
 */
package com.torviro.stephen.qishuenglish;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;
import com.pelbevia.entity.GoodsCatagoryList;
import com.pelbevia.entity.InformationList;
import com.pelbevia.entity.TopRanking;
import com.pelbevia.entity.TopRankingList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多主界面页面,用于切换不同的更多界面
 */
public class MoreMainActivity extends BaseActivity {
	private boolean haveRightBtn = false;	//是否右上角拥有按钮
	/**
	 * Label for the right-hand title button handed to initOP; branches that leave haveRightBtn
	 * false never set it, so it stays null there.
	 */
	private String rightBtnStr;
	
	/**
	 * The five tab views and rankingDetailList are looked up only in the branch that loads
	 * more_ranking, and the click listeners leading to ranking code are registered only there, so
	 * on other screens these fields stay null.
	 */
	private TextView dayRankingT;
	private TextView weekRankingT;
	private TextView monthRankingT;
	private TextView sumRankingT;
	private TextView onlineTimeT;
	private ListView rankingDetailList;
	/**
	 * aboutT, messageList and goodsCatagoryList are each looked up only in the branch that loads
	 * their own layout.
	 */
	private TextView aboutT;
	private ListView messageList;
	private ListView goodsCatagoryList;
	
	/**
	 * Address of the ranking tab now shown; changeRankingShowFramePanel sets it per tab and sets
	 * it to null for the online-time tab, which has no request.
	 */
	private String RequestTopStr = null;
	// 正在请求的排名地址
	private String requestedTopStr = null;
	/**
	 * Parsed goods-category reply; it stays null until the reply arrives, so category taps before
	 * then do nothing.
	 */
	private GoodsCatagoryList goodsCatagorys = null;
	private Integer currentRequestType = 0;		//0,请求商品分类列表;1,请求排名列表;2,请求消息列表
	/**
	 * Per-tab ranking caches; each row maps nameData and jfData, bound to nameT and jfT. Null
	 * means never fetched, and a single row whose nameData is the no-ranking placeholder means the
	 * server returned no entries, which changeRankingShowFramePanel treats as a reason to fetch
	 * again.
	 */
	private List<Map<String, String>> sumListData = null;
	private List<Map<String, String>> monthListData = null;
	private List<Map<String, String>> weekListData = null;
	private List<Map<String, String>> dayListData = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// An empty or missing module name skips everything below, so no layout is set and initOP
		// is never called.
		String modelName = spf.getString("curSelectSecondName", "");
		// A name matching none of the branches still reaches initOP with haveRightBtn false and
		// rightBtnStr null, and no layout is set here.
		if(!TextUtils.isEmpty(modelName)){
			if(modelName.equals("奇速榜单")){
				haveRightBtn = true;
				rightBtnStr = "分享";
				setContentView(R.layout.more_ranking);
				dayRankingT = (TextView)findViewById(R.id.dayRankingT);
				weekRankingT = (TextView)findViewById(R.id.weekRankingT);
				monthRankingT = (TextView)findViewById(R.id.monthRankingT);
				sumRankingT = (TextView)findViewById(R.id.sumRankingT);
				onlineTimeT = (TextView)findViewById(R.id.onlineTimeT);
				rankingDetailList = (ListView)findViewById(R.id.rankingDetailList);
				
				dayRankingT.setOnClickListener(this);
				weekRankingT.setOnClickListener(this);
				monthRankingT.setOnClickListener(this);
				sumRankingT.setOnClickListener(this);
				onlineTimeT.setOnClickListener(this);
				// The screen opens on the day tab, which starts the first ranking request.
				changeRankingShowFramePanel(0);
			}else if(modelName.equals("关于奇速")){
				haveRightBtn = true;
				rightBtnStr = "分享";
				setContentView(R.layout.more_about);
				aboutT = (TextView)findViewById(R.id.aboutT);
				// Html.fromHtml turns the &nbsp; entities into a leading indent and each <br/>
				// into a line break.
				aboutT.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;奇速英语原创品牌系示例出版集团经国家正式注册的商标。奇速英语集图书、期刊、传媒于一体，与中央级外语权威专业出版社—外文出版社等有战略合作伙伴关系。目前奇速英语系列图书共有300多本，在图书市场上受到广大英语爱好者的一致好评。截止目前，奇速英语图书及课程使用者数量已突破1200万。2014年，奇速英语与中央电视台中学生频道建立全面战略合作伙伴关系。示例出版集团除了图书期刊出版发行及教育培训等传统业务之外，正在积极利用电子商务平台进行发展，以进一步加强与国内外文化的交流与合作。<br/><br/>奇速英语国际教育研究院<br/>Copyright©2014<br/>Company name All rights reserved"));
			}else if(modelName.equals("信息中心")){
				haveRightBtn = false;
				setContentView(R.layout.more_messagecenter);
				messageList = (ListView)findViewById(R.id.messageList);
				//获取所有消息
				getAllInformation();
			}else if(modelName.equals("商品分类")){
				haveRightBtn = true;
				rightBtnStr = "分享";
				setContentView(R.layout.more_goods_catagory);
				goodsCatagoryList = (ListView)findViewById(R.id.goodsCatagoryList);
				//获取商品分类
				getAllGoodsCatagory();
				// Position indexes type_list directly; this holds because the adapter built in
				// onRequestResultOP lists type names in type_list order.
				goodsCatagoryList.setOnItemClickListener(new ListView.OnItemClickListener() {
					public void onItemClick(
							AdapterView<?> parent, View view,
							int position, long id
							) {
						if(goodsCatagorys != null){
							// Saves the type id, a fixed category label and the type name joined
							// by underscores, then opens the third-level menu screen.
							Utils.saveSelectThirdMenuNameSpf(spf, goodsCatagorys.getType_list().get(position).getType_id() + "_" + "商品分类_" + goodsCatagorys.getType_list().get(position).getType_name());
							//切换到第三层主菜单界面
							Utils.startActivity(MoreMainActivity.this, ThirdMenuMainActivity.class, true, null);
						}
					}
				});
			}else if(modelName.equals("购物车")){
				// This branch and the next reuse the more_messagecenter layout but start no
				// request and look up no views, so messageList stays null for them.
				haveRightBtn = true;
				rightBtnStr = "购买";
				setContentView(R.layout.more_messagecenter);
			}else if(modelName.equals("购买记录")){
				haveRightBtn = false;
				setContentView(R.layout.more_messagecenter);
			}
			
			//初始化公用操作
			initOP(this, true, modelName, true, haveRightBtn, rightBtnStr);
			
			//设置窗体始终隐藏虚拟键盘
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
	}
	
	/**
	 * 获取前十名列表
	 */
	private void getTop10_list(){
		// Only one request runs at a time; while requestAsyncTask is non-null, a tab tap that
		// needs data is dropped here, and the reply in flight asks for the tab then shown.
		// currentRequestType is set before execute so onRequestResultOP parses the reply with the
		// matching type.
		if(requestAsyncTask == null){
			currentRequestType = 1;
			// Recording the address being fetched lets onRequestResultOP check whether the reply
			// still matches the tab shown when it arrives.
			requestedTopStr = RequestTopStr;
			requestAsyncTask = new RequestAsyncTask(MoreMainActivity.this,mainHadler,null);		          		
			// Sends the tab address and the stored loginUserId, with a fixed default id when none
			// is saved.
			requestAsyncTask.execute(new String[]{RequestTopStr, String.valueOf(spf.getInt("loginUserId", 72))});
		}	
	}
	
	/**
	 * 改变排名显示窗格面版
	 * @param panelIndex:性质排名Tab事件索引
	 */
	private void changeRankingShowFramePanel(int panelIndex){
		// Each branch gives its own tab the opbutton_shape_normal background and white text,
		// resets the other four to bg_color and black, then shows cached rows or fetches; an index
		// outside 0 to 4 changes nothing.
		if(panelIndex == 0){//日排名
			dayRankingT.setBackgroundResource(R.drawable.opbutton_shape_normal);
			weekRankingT.setBackgroundResource(R.color.bg_color);
			monthRankingT.setBackgroundResource(R.color.bg_color);
			sumRankingT.setBackgroundResource(R.color.bg_color);
			onlineTimeT.setBackgroundResource(R.color.bg_color);
			
			dayRankingT.setTextColor(Color.WHITE);
			weekRankingT.setTextColor(Color.BLACK);
			monthRankingT.setTextColor(Color.BLACK);
			sumRankingT.setTextColor(Color.BLACK);
			onlineTimeT.setTextColor(Color.BLACK);
			
			// RequestTopStr must be set before getTop10_list, which sends whatever address it
			// holds at that moment.
			RequestTopStr = "http://www.english-app.example/index.php/user/other/top10_day";
			// Null cache fetches; a lone placeholder row refetches; any other cache is rebound
			// without network. E.g. the first day tap fetches, and a later tap after a three-entry
			// reply just shows those three rows again.
			if(dayListData == null){
				getTop10_list();
			}else if(dayListData.size() > 0){
				if(dayListData.size() == 1 && dayListData.get(0).get("nameData").equals("暂无排名")){
					getTop10_list();
				}else{
					SimpleAdapter adapter = new SimpleAdapter(MoreMainActivity.this,dayListData,R.layout.ranking_detail_listview_item,new String[]{"nameData","jfData"},new int[]{R.id.nameT, R.id.jfT});
					rankingDetailList.setAdapter(adapter);
				}
			}else{
				getTop10_list();
			}			
		}else if(1 == panelIndex){//周排名
			dayRankingT.setBackgroundResource(R.color.bg_color);
			weekRankingT.setBackgroundResource(R.drawable.opbutton_shape_normal);
			monthRankingT.setBackgroundResource(R.color.bg_color);
			sumRankingT.setBackgroundResource(R.color.bg_color);
			onlineTimeT.setBackgroundResource(R.color.bg_color);
			
			dayRankingT.setTextColor(Color.BLACK);
			weekRankingT.setTextColor(Color.WHITE);
			monthRankingT.setTextColor(Color.BLACK);
			sumRankingT.setTextColor(Color.BLACK);
			onlineTimeT.setTextColor(Color.BLACK);
			
			RequestTopStr = "http://www.english-app.example/index.php/user/other/top10_week";
			if(weekListData == null){
				getTop10_list();
			}else if(weekListData.size() > 0){
				if(weekListData.size() == 1 && weekListData.get(0).get("nameData").equals("暂无排名")){
					getTop10_list();
				}else{
					SimpleAdapter adapter = new SimpleAdapter(MoreMainActivity.this,weekListData,R.layout.ranking_detail_listview_item,new String[]{"nameData","jfData"},new int[]{R.id.nameT, R.id.jfT});
					rankingDetailList.setAdapter(adapter);
				}
			}else{
				getTop10_list();
			}
		}else if(2 == panelIndex){//月排名
			dayRankingT.setBackgroundResource(R.color.bg_color);
			weekRankingT.setBackgroundResource(R.color.bg_color);
			monthRankingT.setBackgroundResource(R.drawable.opbutton_shape_normal);
			sumRankingT.setBackgroundResource(R.color.bg_color);
			onlineTimeT.setBackgroundResource(R.color.bg_color);
			
			dayRankingT.setTextColor(Color.BLACK);
			weekRankingT.setTextColor(Color.BLACK);
			monthRankingT.setTextColor(Color.WHITE);
			sumRankingT.setTextColor(Color.BLACK);
			onlineTimeT.setTextColor(Color.BLACK);
			
			RequestTopStr = "http://www.english-app.example/index.php/user/other/top10_month";
			if(monthListData == null){
				getTop10_list();
			}else if(monthListData.size() > 0){
				if(monthListData.size() == 1 && monthListData.get(0).get("nameData").equals("暂无排名")){
					getTop10_list();
				}else{
					SimpleAdapter adapter = new SimpleAdapter(MoreMainActivity.this,monthListData,R.layout.ranking_detail_listview_item,new String[]{"nameData","jfData"},new int[]{R.id.nameT, R.id.jfT});
					rankingDetailList.setAdapter(adapter);
				}
			}else{
				getTop10_list();
			}
		}else if(3 == panelIndex){//总排名
			dayRankingT.setBackgroundResource(R.color.bg_color);
			weekRankingT.setBackgroundResource(R.color.bg_color);
			monthRankingT.setBackgroundResource(R.color.bg_color);
			sumRankingT.setBackgroundResource(R.drawable.opbutton_shape_normal);
			onlineTimeT.setBackgroundResource(R.color.bg_color);
			
			dayRankingT.setTextColor(Color.BLACK);
			weekRankingT.setTextColor(Color.BLACK);
			monthRankingT.setTextColor(Color.BLACK);
			sumRankingT.setTextColor(Color.WHITE);
			onlineTimeT.setTextColor(Color.BLACK);
			
			RequestTopStr = "http://www.english-app.example/index.php/user/other/top10_all";
			if(sumListData == null){
				getTop10_list();
			}else if(sumListData.size() > 0){
				if(sumListData.size() == 1 && sumListData.get(0).get("nameData").equals("暂无排名")){
					getTop10_list();
				}else{
					SimpleAdapter adapter = new SimpleAdapter(MoreMainActivity.this,sumListData,R.layout.ranking_detail_listview_item,new String[]{"nameData","jfData"},new int[]{R.id.nameT, R.id.jfT});
					rankingDetailList.setAdapter(adapter);
				}
			}else{
				getTop10_list();
			}
		}else if(4 == panelIndex){//在线时间排名
			dayRankingT.setBackgroundResource(R.color.bg_color);
			weekRankingT.setBackgroundResource(R.color.bg_color);
			monthRankingT.setBackgroundResource(R.color.bg_color);
			sumRankingT.setBackgroundResource(R.color.bg_color);
			onlineTimeT.setBackgroundResource(R.drawable.opbutton_shape_normal);
			
			dayRankingT.setTextColor(Color.BLACK);
			weekRankingT.setTextColor(Color.BLACK);
			monthRankingT.setTextColor(Color.BLACK);
			sumRankingT.setTextColor(Color.BLACK);
			onlineTimeT.setTextColor(Color.WHITE);		
			
			// With RequestTopStr null, a ranking reply arriving while this tab is shown fails the
			// match in onRequestResultOP, so it is neither cached nor shown and no new request
			// follows.
			RequestTopStr = null;
			// Three fixed rows are shown here; nothing is fetched for this tab.
			Spanned[] listData = new Spanned[3];
			listData[0] = Html.fromHtml("<font color='#C2C2C2'>1.&nbsp;张三&nbsp;</font>&nbsp;<font color='#5CACEE'>1000</font>");
			listData[1] = Html.fromHtml("<font color='#C2C2C2'>2.&nbsp;李四&nbsp;</font>&nbsp;<font color='#5CACEE'>50</font>");
			listData[2] = Html.fromHtml("<font color='#C2C2C2'>3.&nbsp;王五&nbsp;</font>&nbsp;<font color='#5CACEE'>120</font>");
			ArrayAdapter<Spanned> adapter = new ArrayAdapter<Spanned>(MoreMainActivity.this, R.layout.credit_detail_listview_item, listData);
			rankingDetailList.setAdapter(adapter); 
		}
	}	
	
	/**
	 * 获取所有消息
	 */
	private void getAllInformation(){
		if(requestAsyncTask == null){
			// Type 2 routes the reply to the message parsing branch of onRequestResultOP.
			currentRequestType = 2;
			requestAsyncTask = new RequestAsyncTask(MoreMainActivity.this,mainHadler,null);
			requestAsyncTask.execute(new String[]{"http://www.english-app.example/index.php/user/other/xinxi_list"});
		}	
	}
	
	/**
	 * 获取所有商品分类
	 */
	private void getAllGoodsCatagory(){
		if(requestAsyncTask == null){
			// Type 0 routes the reply to the goods-category branch of onRequestResultOP.
			currentRequestType = 0;
			requestAsyncTask = new RequestAsyncTask(MoreMainActivity.this,mainHadler,null);
			requestAsyncTask.execute(new String[]{"http://www.english-app.example/index.php/user/sys_shop/shop_type_list"});
		}	
	}
	
	public void onClick(View v){
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.opBtn:
			//分享应用
			Utils.createShowShareDialog(this, this.api, this.getTitle().toString(), Utils.getShareOtherInfo(spf, "我正在使用奇速app学习英语"));
			break;
		// Each tab id maps to a fixed panel index: day 0, week 1, month 2, all-time 3, online time
		// 4.
		case R.id.dayRankingT:
			//切换排名窗格显示
			changeRankingShowFramePanel(0);
			break;
		case R.id.weekRankingT:  
			//切换排名窗格显示
			changeRankingShowFramePanel(1);
			break;
		case R.id.monthRankingT:
			//切换排名窗格显示
			changeRankingShowFramePanel(2);
			break;
		case R.id.sumRankingT:
			//切换排名窗格显示
			changeRankingShowFramePanel(3);
			break;
		case R.id.onlineTimeT:
			//切换排名窗格显示
			changeRankingShowFramePanel(4);
			break;
			
		default:
			break;
		}
		
	}
		
	/**
	 * 响应网络请求结果的函数
	 */
	public void onRequestResultOP(){
		super.onRequestResultOP();
		// A reply is used only if it is non-empty, passes JsonValidator and is not the literal
		// network-unavailable marker; otherwise the json_error hint is shown, and for a ranking
		// reply no new request is made, so the tab keeps its earlier rows or stays empty.
		if(!TextUtils.isEmpty(resultJsonStr) && new JsonValidator().validate(resultJsonStr) && !resultJsonStr.equals("unavailableNetWork")){
			// currentRequestType still holds the value set by the last request started, which is
			// the one this reply answers because only one request runs at a time.
			if(currentRequestType == 0){//商品分类
				Gson gson = new Gson(); 
		        Type type = new TypeToken<GoodsCatagoryList>(){}.getType();
		        goodsCatagorys = new GoodsCatagoryList();
				// The freshly built object is replaced by the result of fromJson, which can be
				// null, for example when the reply is the JSON literal null; that case leads to
				// the dialog below.
				goodsCatagorys = gson.fromJson(resultJsonStr, type);
				if(goodsCatagorys != null){
					// One row per type name, in type_list order, which the item click handler in
					// onCreate relies on.
					String[] listData = new String[goodsCatagorys.getType_list().size()];
					for (int i = 0; i < goodsCatagorys.getType_list().size(); i++) {
						listData[i] = goodsCatagorys.getType_list().get(i).getType_name();
					}
					ArrayAdapter<String> tempAdapter = new ArrayAdapter<String>(MoreMainActivity.this, R.layout.goods_type_listview_item, listData);
					goodsCatagoryList.setAdapter(tempAdapter); 
				}else{
					Utils.showInfoDialog(MoreMainActivity.this, "抱歉,未查询到商品类型信息!");
				}
			}else if(1 == currentRequestType){//排名
				Gson gson = new Gson(); 
		        Type type = new TypeToken<TopRankingList>(){}.getType();
		        TopRankingList topRankingList = new TopRankingList();
				// As above, the fromJson result replaces the empty object and may be null.
				topRankingList = gson.fromJson(resultJsonStr, type);
				//切换到在线时间排名后RequestTopStr为空;回复的不是当前排名时丢弃,改为请求当前排名
				if(topRankingList != null && RequestTopStr != null && RequestTopStr.equals(requestedTopStr)){
					List<TopRanking> top10_list = topRankingList.getTop10_list();
					// RequestTopStr equals requestedTopStr here, so it names the address this
					// reply answers and picks the cache to fill.
					if(RequestTopStr.equals("http://www.english-app.example/index.php/user/other/top10_all")){
						if(top10_list != null && top10_list.size() > 0){
							sumListData = new ArrayList<Map<String,String>>();
							Map<String,String> map;
							for (int i = 0; i < top10_list.size(); i++) {
								map = new HashMap<String,String>();
								// nameData is the one-based rank, a dot and the user name, e.g.
								// index 0 with name x gives "1.x"; jfData is user_jf as returned.
								map.put("nameData", String.valueOf(i + 1) + "." + top10_list.get(i).getUser_name());
								map.put("jfData", top10_list.get(i).getUser_jf());
								sumListData.add(map);
							}
						}else{
							sumListData = new ArrayList<Map<String,String>>();
							Map<String,String> map = new HashMap<String,String>();
							map.put("nameData", "暂无排名");
							map.put("jfData", "");
							sumListData.add(map);
						}
						
						SimpleAdapter adapter = new SimpleAdapter(MoreMainActivity.this,sumListData,R.layout.ranking_detail_listview_item,new String[]{"nameData","jfData"},new int[]{R.id.nameT, R.id.jfT});
						rankingDetailList.setAdapter(adapter);
					}else if(RequestTopStr.equals("http://www.english-app.example/index.php/user/other/top10_month")){
						if(top10_list != null && top10_list.size() > 0){
							monthListData = new ArrayList<Map<String,String>>();
							Map<String,String> map;
							for (int i = 0; i < top10_list.size(); i++) {
								map = new HashMap<String,String>();
								map.put("nameData", String.valueOf(i + 1) + "." + top10_list.get(i).getUser_name());
								map.put("jfData", top10_list.get(i).getUser_jf());
								monthListData.add(map);
							}
						}else{
							monthListData = new ArrayList<Map<String,String>>();
							Map<String,String> map = new HashMap<String,String>();
							map.put("nameData", "暂无排名");
							map.put("jfData", "");
							monthListData.add(map);
						}					
						
						SimpleAdapter adapter = new SimpleAdapter(MoreMainActivity.this,monthListData,R.layout.ranking_detail_listview_item,new String[]{"nameData","jfData"},new int[]{R.id.nameT, R.id.jfT});
						rankingDetailList.setAdapter(adapter);
					}else if(RequestTopStr.equals("http://www.english-app.example/index.php/user/other/top10_week")){
						if(top10_list != null && top10_list.size() > 0){
							weekListData = new ArrayList<Map<String,String>>();
							Map<String,String> map;
							for (int i = 0; i < top10_list.size(); i++) {
								map = new HashMap<String,String>();
								map.put("nameData", String.valueOf(i + 1) + "." + top10_list.get(i).getUser_name());
								map.put("jfData", top10_list.get(i).getUser_jf());
								weekListData.add(map);
							}
						}else{
							weekListData = new ArrayList<Map<String,String>>();
							Map<String,String> map = new HashMap<String,String>();
							map.put("nameData", "暂无排名");
							map.put("jfData", "");
							weekListData.add(map);
						}						
						
						SimpleAdapter adapter = new SimpleAdapter(MoreMainActivity.this,weekListData,R.layout.ranking_detail_listview_item,new String[]{"nameData","jfData"},new int[]{R.id.nameT, R.id.jfT});
						rankingDetailList.setAdapter(adapter);
					}else if(RequestTopStr.equals("http://www.english-app.example/index.php/user/other/top10_day")){
						if(top10_list != null && top10_list.size() > 0){
							dayListData = new ArrayList<Map<String,String>>();
							Map<String,String> map;
							for (int i = 0; i < top10_list.size(); i++) {
								map = new HashMap<String,String>();
								map.put("nameData", String.valueOf(i + 1) + "." + top10_list.get(i).getUser_name());
								map.put("jfData", top10_list.get(i).getUser_jf());
								dayListData.add(map);
							}
						}else{
							dayListData = new ArrayList<Map<String,String>>();
							Map<String,String> map = new HashMap<String,String>();
							map.put("nameData", "暂无排名");
							map.put("jfData", "");
							dayListData.add(map);
						}						
						
						SimpleAdapter adapter = new SimpleAdapter(MoreMainActivity.this,dayListData,R.layout.ranking_detail_listview_item,new String[]{"nameData","jfData"},new int[]{R.id.nameT, R.id.jfT});
						rankingDetailList.setAdapter(adapter);
					}
			    }else if(RequestTopStr != null && !RequestTopStr.equals(requestedTopStr)){
			    	getTop10_list();
			    }
			}else if(2 == currentRequestType){//消息
				Gson gson = new Gson(); 
		        Type type = new TypeToken<InformationList>(){}.getType();
		        InformationList informationList = new InformationList();
		        informationList = gson.fromJson(resultJsonStr, type);
		        // Rows are built only for a non-empty list; a null parse or an empty list shows
		        // the no-message hint instead.
		        if(informationList != null && informationList.getType_list().size() > 0){
		        	int dataSize = informationList.getType_list().size();
		        	Spanned[] listData = new Spanned[dataSize];
		        	
		        	for (int i = 0; i < dataSize; i++) {
		        		// Each row is the one-based index and a dot, the message name in black, a
		        		// space, then the insert date in grey, e.g. "1." followed by the first
		        		// name and its date.
		        		listData[i] = Html.fromHtml(String.valueOf(i + 1) + ".<font color='#000000'>" + informationList.getType_list().get(i).getXinxi_name() + "</font>&nbsp;<font color='#C2C2C2'>" + informationList.getType_list().get(i).getInsert_date() + "</font>");
					}
		        	
					ArrayAdapter<Spanned> adapter = new ArrayAdapter<Spanned>(MoreMainActivity.this, R.layout.credit_detail_listview_item, listData);
					messageList.setAdapter(adapter);
					
					// A final copy is needed for the anonymous listener; it is the same list the
					// rows were built from, so tap positions map to the right message.
					final InformationList clickInformationList = informationList;
					//注册点击事件
					messageList.setOnItemClickListener(new ListView.OnItemClickListener() {
						public void onItemClick(
								AdapterView<?> parent, View view,
								int position, long id
								) {
							// Tapping a row shows that message's xinxi_desc in a dialog.
							Utils.showInfoDialog(MoreMainActivity.this, "消息详情:" + clickInformationList.getType_list().get(position).getXinxi_desc());
						}
					});
		        }else{
		        	Utils.showHintInfo(MoreMainActivity.this, "抱歉,暂无消息数据!");
		    	}
			}
		}else{
			// Covers an empty reply, invalid JSON and the network-unavailable marker, for every
			// request type.
			Utils.showHintInfo(MoreMainActivity.this, getString(R.string.json_error));
		}
	}
}
