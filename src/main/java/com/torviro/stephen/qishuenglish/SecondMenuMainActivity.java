/*
 * Shows a second-level list whose content depends on a menu name read from shared preferences in
 * onResume. That content is a class list, offline exercise titles, cached videos or unbought cart
 * items from the local database, or practice, viewing, exam or purchase records fetched from the
 * server. currentRequestType records which content is loaded and is set before each request, so
 * onRequestResultOP can parse resultJsonStr into the matching rows. Adapters later call
 * EnterOtherMainUI, which uses the same value to pick the next activity. isBackFromOther, set when
 * opBtn is tapped, makes the next onResume skip reloading, and the db handle is opened lazily from
 * mDBHelper wherever it is needed.
 */
package com.torviro.stephen.qishuenglish;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torviro.stephen.adapter.OffLineAdapter;
import com.torviro.stephen.adapter.SecondBuyCarListAdapter;
import com.torviro.stephen.adapter.SecondDownloadListAdapter;
import com.torviro.stephen.adapter.SecondMenuListAdapter;
import com.torviro.stephen.adapter.SecondRecordListAdapter;
import com.torviro.stephen.utils.Config;
import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;
import com.pelbevia.entity.DownloadFileInfo;
import com.pelbevia.entity.GoodsOrder;
import com.pelbevia.entity.GoodsOrderList;
import com.pelbevia.entity.UserLog;
import com.pelbevia.entity.UserLogList;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SecondMenuMainActivity extends BaseActivity 
{
	/**
	 * 第二层 菜单列表
	 */
	private ListView SecondMenuList;
	/**
	 * 当前的请求信息
	 * 0 表示菜单列表请求（默认）
	 * 1 表示练习记录请求
	 * 2 表示观看记录请求
	 * 3 表示考试记录请求
	 * 4 表示离线缓存请求
	 * 5 表示购物车
	 * 6 表示购买记录请求
	 */
	public Integer currentRequestType = 0;
	/**保存用户记录的信息*/
	private UserLogList userLogList = null;
	/**
	 * 当前第二级菜单选择的分类名称
	 */
	private String curSelectType;
	/**
	 * 二级菜单list
	 */
	private List<String> secondMenus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menusecond_main);
		// The list view is looked up once here; onCreate fills nothing, and every loader called
		// from onResume or onClick swaps in its own adapter.
		SecondMenuList = (ListView) findViewById(R.id.SecondMenuList);
		
	}

	/**
	 * 加载分类选择列表
	 */
	private void loadClassSelectList(String titleName)
	{
		
		// The last two arguments give the operation button the label "分享", which onClick treats as
		// the share action for any type other than the cart.
		this.initOP(this, true, titleName, true, true,"分享");
		//加载选择列表
		secondMenus = new ArrayList<String>();
		// When no type is stored, secondMenus stays empty and the adapter shows no rows.
		if(!TextUtils.isEmpty(curSelectType))
		{
			if(curSelectType.equals("时文分类")||curSelectType.equals("试题分类") )
			{//加载完整的分类列表
				for (int i = 0; i < Config.showClassArray.length; i++)
				{
					secondMenus.add(Config.showClassArray[i]);
				}
			}else
			{//加载不含最后两项的分类列表
				// Every other type drops the final two entries of Config.showClassArray; for
				// example, an array of 8 names yields 6 rows.
				for (int i = 0; i < (Config.showClassArray.length-2); i++)
				{
					secondMenus.add(Config.showClassArray[i]);
				}
			}
		}
		//集中进行第二级菜单的加载效果（可根据不同的菜单类别这里进行个性化定制）
		SecondMenuList.setAdapter(new SecondMenuListAdapter(this, secondMenus,titleName));
	}
	/**
	 * 加载离线缓存的标题列表
	 */
	private void loadCacheTitleList(String titleName)
	{
		
		this.initOP(this, true, "离线习题", true,false,null);
		secondMenus = new ArrayList<String>();
		// A null or empty set shows a "no record" dialog and never sets an adapter, so whatever
		// list was shown before stays in place.
		Set<String> cacheTitle = Utils.getCacheTitle(this);
		if(cacheTitle!=null&&cacheTitle.size()!=0)
		{
			for(String name : cacheTitle)
			{
				secondMenus.add(name);
			}
			// The adapter also receives this activity so its rows can call back into it.
			SecondMenuList.setAdapter(new OffLineAdapter(this, secondMenus,this));
		}else
		{
			Utils.showInfoDialog(this, "无记录");
		}
		
		
	}
    /**
     * 响应从新回到当前类的生命周期
     */
	@Override
	protected void onResume() 
	{
		super.onResume();
		
        // The flag is true only after opBtn was tapped, so returning from the share dialog or a
        // purchase keeps the current list instead of reloading it.
        if(isBackFromOther)
        {//另一个子类回到当前界面
           //不参与操作
        }else
        {//学习界面走进第二级菜单
           // An empty default means none of the branches below match and nothing is loaded.
           curSelectType = spf.getString("curSelectSecondName", "");
           if(!TextUtils.isEmpty(curSelectType))
           {//加载列表信息
        	   if(curSelectType.equals("时文分类")||
        	      curSelectType.equals("奇速争霸")||
        	      curSelectType.equals("视频分类")||
        	      curSelectType.equals("试题分类"))
        	   {	
        		  // Type 0 starts no network request, and onRequestResultOP has no branch for it.
        		  currentRequestType = 0;
        	      //加载学习类别
        		  loadClassSelectList(curSelectType);
        		  
        	   }else if(curSelectType.equals("离线习题")) 
        	   {
        		   loadCacheTitleList("title");
			   }else if(curSelectType.equals("练习记录"))
        	   {//加载数据情况
        		   this.initOP(this, true, curSelectType, true,false,null);
        		   // A request starts only when no task is held. The type is set just before
        		   // execute so the result handler parses the reply as practice records.
        		   if(requestAsyncTask==null)
        		   {//发送网络获取用户练习记录
        			   currentRequestType = 1;
        			   
        			   requestAsyncTask = new RequestAsyncTask(this, this.mainHadler, null);
        			   // The task gets the endpoint, the user id (72 when none is stored) and a
        			   // log kind: "2" here, "1" for viewing and "3" for exams below.
        			   requestAsyncTask.execute(new String[]{"http://www.english-app.example/index.php/user/user_log/get_user_log",
        			 		                                   spf.getInt("loginUserId", 72)+"","2"});
        			   
        		   }
        	   }else if(curSelectType.equals("观看记录"))
        	   {//加载观看记录
        		   this.initOP(this, true, curSelectType, true,false,null);
        		   if(requestAsyncTask==null)
        		   {//发送网络获取用户观看记录
        			   currentRequestType = 2;
        			   
        			   requestAsyncTask = new RequestAsyncTask(this, this.mainHadler, null);
        			   requestAsyncTask.execute(new String[]{"http://www.english-app.example/index.php/user/user_log/get_user_log",
        			 		                                   spf.getInt("loginUserId", 72)+"","1"});
        			   
        		   }
        	   }else if(curSelectType.equals("考试记录"))
        	   {//加载考试记录
        		   this.initOP(this, true, curSelectType, true,false,null);
        		   if(requestAsyncTask==null)
        		   {//发送网络获取用户考试记录
        			   currentRequestType = 3;
        			   
        			   requestAsyncTask = new RequestAsyncTask(this, this.mainHadler, null);
        			   requestAsyncTask.execute(new String[]{"http://www.english-app.example/index.php/user/user_log/get_user_log",
        			 		                                   spf.getInt("loginUserId", 72)+"","3"});
        			    
        		   }
        	   }else if(curSelectType.equals("离线缓存"))
        	   {
        		   this.initOP(this, true, curSelectType, true,false,null);
        		   // The database is opened only on first use and then reused by the cart,
        		   // purchase and delete paths.
        		   if(db==null&&mDBHelper!=null)
        		   {
        			   db = mDBHelper.getReadableDatabase();
        		   }
        		   if(requestAsyncTask==null)
        		   {
        			   // Type 4 is set even though no network call is made, because
        			   // EnterOtherMainUI relies on it to open MediaMainActivity for a tapped
        			   // cached video.
        			   currentRequestType = 4;
        			   //数据库执行操作
        			   Cursor newCursor = null;
        			   try 
        			   {//开启一个用户具备的所有缓存
        				   // Selects only the current user's rows whose fileType is "video".
        				   newCursor = db.query("download_info",  //数据表名
                                null, //要返回的列（字段）
                                "userId = ? and fileType = ?",  //where子句,"?"号为占位符
                                new String[] { String.valueOf(spf.getInt("loginUserId", 72)),"video" }, //为前面的“?"占位符赋值
                                null,  //对结果进行分组
                                null,  //对分组的结果进行限制
                                null); //对查询的结果进行排序
        				   
				
        				   if (newCursor != null  && newCursor.getCount() > 0)
        				   {
        					   List<DownloadFileInfo> fileList = new ArrayList<DownloadFileInfo>();
        					   newCursor.moveToFirst();
        					   while(!newCursor.isAfterLast())
        					   {
        						  DownloadFileInfo dInfo = new DownloadFileInfo();
        						  dInfo.setFileName(newCursor.getString(newCursor.getColumnIndex("fileName")));
        						  dInfo.setFileUrl(newCursor.getString(newCursor.getColumnIndex("fileUrl")));
        						  dInfo.setFilePath(newCursor.getString(newCursor.getColumnIndex("filePath")));
        						  // Sizes are integer-divided by 1,048,576, so a stored 5,242,880
        						  // becomes 5 and any value below the divisor becomes 0.
        						  dInfo.setDownloadSize(newCursor.getInt(newCursor.getColumnIndex("downloadSize")) / (1024*1024));
        						  dInfo.setFileLength(newCursor.getInt(newCursor.getColumnIndex("fileLength")) / (1024*1024));
        						  fileList.add(dInfo);
        						  newCursor.moveToNext();
        					   }
        					   //显示数据库缓存的列表数据
        					   SecondMenuList.setAdapter(new SecondDownloadListAdapter(this,fileList));
        				   }else
        				   {
        					   Utils.showInfoDialog(this, "你还没缓存过视频,请缓存成功后再来查看缓存记录!");
        				   }
					   
        			   } catch (Exception e) 
        			     {
        				    e.printStackTrace();
        			     }finally
        			     {
        				    // The cursor is closed in finally whether the query returned rows,
        				    // returned none or threw.
        				    if(newCursor!=null&&!newCursor.isClosed())
        				    {
        				      newCursor.close();
        				    }
        			     }
					
        		  }
        		  
			  }else if(curSelectType.equals("购物车")||
        		      curSelectType.equals("购买记录"))
        	   {
        		  //加载商城购物车界面
        		  if(curSelectType.equals("购物车"))
        		  {//显示表示打开商品选择列表（加载数据库被选择的商品）
        			 // The cart screen labels the operation button "购买", which onClick turns into
        			 // marking the cart items bought.
        			 this.initOP(this, true, curSelectType, true,true,"购买");
        			 this.getShowShopCarContent();
        		  }else if(curSelectType.equals("购买记录"))
        		  {//加载服务器端的数据
        			  this.initOP(this, true, curSelectType, true,false,null);
        			  if(requestAsyncTask==null)
        			  {//加载服务器端购物记录
        				  // Type 6 routes the server reply to the order-list parsing in
        				  // onRequestResultOP.
        				  currentRequestType = 6;
        				  requestAsyncTask = new RequestAsyncTask(this, this.mainHadler, null);
       			          requestAsyncTask.execute(new String[]{"http://www.english-app.example/index.php/user/sys_shop/order_list",
       			        		                              String.valueOf(spf.getInt("loginUserId", 72))});
        			  }
        		  }
        		  
        	   }
           }
        }
        // Reset on every resume so the next return from elsewhere reloads normally unless opBtn
        // sets the flag again.
        isBackFromOther = false;
	} 
	/**
	 * 获取显示购物车的内容
	 */
	private void getShowShopCarContent()
	{
		if(db==null&&mDBHelper!=null)
		{
			db = mDBHelper.getReadableDatabase();
 		}
		// As with the other loaders this runs only when no request task is held; type 5 has no
		// handling in onRequestResultOP because all data comes from the local table.
		if(requestAsyncTask==null)
		{
			currentRequestType = 5;
			//数据库执行操作
			Cursor newCursor = null;
			try 
			{//查询当前用户未购买的购物车商品
				   // Only rows with isBuy "0" count as still in the cart.
				   newCursor = db.query("shop_car",  //数据表名
					 null, //要返回的列（字段）
					 //where子句,"?"号为占位符
					 "userId = ? and isBuy = ?", 
					 new String[] { String.valueOf(spf.getInt("loginUserId", 72)),"0" }, //为前面的“?"占位符赋值
					 null,  //对结果进行分组
					 null,  //对分组的结果进行限制
					 null); //对查询的结果进行排序
				   
			
					if (newCursor != null  && newCursor.getCount() > 0)
					{
						List<String[]> shopCarList = new ArrayList<String[]>();
						newCursor.moveToFirst();
						while(!newCursor.isAfterLast())
						{
					 	   // Each row becomes name, price and insert date; the price is read as a
					 	   // float and turned into text, so a stored 9.9 shows as "9.9".
					 	   String[] str = new String[]{newCursor.getString(newCursor.getColumnIndex("goodsName")),
					 			                            String.valueOf(newCursor.getFloat(newCursor.getColumnIndex("goodsPrice"))),
					 			                            newCursor.getString(newCursor.getColumnIndex("insertDate"))};
							shopCarList.add(str);
							newCursor.moveToNext();
						}
						SecondMenuList.setAdapter(new SecondBuyCarListAdapter(this,shopCarList));
						// Buying is possible only when at least one unbought item exists.
						this.opBtn.setEnabled(true);
					}else
					{
						// A null list clears the rows, and the disabled button stops a purchase of
						// nothing.
						SecondMenuList.setAdapter(new SecondBuyCarListAdapter(this,null));
						this.opBtn.setEnabled(false);
						Utils.showInfoDialog(this, "你的购物车暂时为空,请先去商城添加商品到购物车!");
					}
		    } catch (Exception e) 
		      {
			    e.printStackTrace();
		      }finally
		      {
			    if(newCursor!=null&&!newCursor.isClosed())
			    {
			      newCursor.close();
			    }
		      }
		}
	}
	/**
	 * 响应界面点击
	 */
	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		switch(v.getId())
		{
		  case R.id.opBtn:
			   // Set first so the next onResume, for example after the share dialog, leaves the
			   // list alone.
			   isBackFromOther = true;
			   
			   // curSelectType holds the name read in the last onResume; every screen other than
			   // the cart that shows this button gets the share action.
			   if(curSelectType.equals("购物车"))
			   {
				   Utils.showHintInfo(this, "开始购买所有商品!");
				   if(db==null&&mDBHelper!=null)
				   {
					   db = mDBHelper.getReadableDatabase();
				   }
				   ContentValues values = new ContentValues();
				   values.put("isBuy", "1");
				   // Every shop_car row of the user is set to isBuy "1". The reload below then
				   // finds no unbought rows, shows the empty-cart dialog and disables the button.
				   db.update("shop_car", values, "userId = ?", new String[]{ String.valueOf(spf.getInt("loginUserId", 72))});
				   Utils.showHintInfo(this, "已经成功购买所有商品了!");
				   this.getShowShopCarContent();
				   
			   }else
			   {//进行分享
				   Utils.createShowShareDialog(this, 
						                       api,
						                       getTitle().toString(), 
						                       Utils.getShareOtherInfo(spf,"我正在使用奇速app学习英语"));
			   }
			   break;
		}
	}
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	/**
	 * 进入其它学习界面(提供给适配器进行数据操作）
	 * @param titleName
	 * @param requestId
	 */
	public void EnterOtherMainUI(String titleName,String requestId)
	{
		//提供给外界默认的进入方式
		this.EnterOtherMainUI(titleName, requestId, "LEARN-VIEW");
	}
	/**
	 * 提供给适配器进入对应的其他界面
	 * 离线缓存时 titleName 为多媒体的地址,进入MediaMainActivity
	 * @param titleName
	 * @param requestId
	 * @param recordInfo 传送给其它界面的特殊参数
	 */
	public void EnterOtherMainUI(String titleName,String requestId, String recordInfo)
	{
		//根据请求类型进行对应Activity进入
		Intent intent = null;
		// A cached video opens MediaMainActivity with its address as mediaUrl and request code 1.
		// The method returns without finish, so this list stays underneath.
		if(4==currentRequestType)
		{
			intent = new Intent(this,MediaMainActivity.class);
			intent.putExtra("mediaUrl",titleName);
			//启动这个Activity有回调
			startActivityForResult(intent, 1);
			return;
		}else if(1==currentRequestType)
		{
			intent = new Intent(this,ExercisesMainActivity.class);	
			
		}else if(2==currentRequestType)
		{
			intent = new Intent(this,VideoMainActivity.class);	
		}else if(3==currentRequestType)
		{
			intent = new Intent(this,ExamMainActivity.class);	
			// Exam records get the "EXAM-VIEW_" prefix on recordInfo; practice and viewing pass it
			// through unchanged.
			recordInfo = "EXAM-VIEW_"+recordInfo;
		}
		
		// Types 0, 5 and 6 leave intent null, so the call does nothing for them.
		if(null!=intent)
		{
			intent.putExtra("titleName",titleName);
			intent.putExtra("requestId",requestId);
			intent.putExtra("paramInfo",recordInfo);
			this.startActivity(intent);
			// This screen is finished right after starting the next one, so back navigation does
			// not return to this list.
			finish();
			overridePendingTransition(R.anim.zoom_out_enter, R.anim.zoom_out_exit);
		}
	}
    /**
     * 清除缓存按钮对应事件
     * @param fileName
     * @param filePath
     */
	public void DeleteCacheFileRecord(String fileName,String filePath)
	{
		// Deletes every download_info row with the given file name, whichever user it belongs to,
		// then hands filePath to Utils.ViewAndDeleteFile; the list itself is not reloaded here.
		if(db==null&&mDBHelper!=null)
		{
			db = mDBHelper.getReadableDatabase();
		}
		//删除当前点击的视频缓存记录
		db.delete("download_info", "fileName = ?", new String[]{fileName});
	    //删除视频文件和缓存的信息进行查看
		Utils.ViewAndDeleteFile(filePath);
		Utils.showHintInfo(this,"你已经成功删除:"+fileName);
	}
	/**
	 * 响应对应请求执行完毕后返回的json数据
	 * 对应所有的界面显示入口
	 */
	@Override
	public void onRequestResultOP()
	{
		super.onRequestResultOP();
		Gson gson ;
		Type type ;
		
		// A reply is used only when it is non-empty, passes JsonValidator and is not the
		// "unavailableNetWork" marker; anything else shows the json_error hint.
		if(!TextUtils.isEmpty(resultJsonStr) && new JsonValidator().validate(resultJsonStr) && !resultJsonStr.equals("unavailableNetWork"))
		{//比较正确可显示
			if(1==currentRequestType|| 2==currentRequestType ||3==currentRequestType)
			{//考试 练习 观看
				gson = new Gson();			
                type = new TypeToken<UserLogList>(){}.getType();
				userLogList = new UserLogList();
				// The empty object created just above is replaced by whatever Gson returns.
				userLogList = gson.fromJson(resultJsonStr, type);
				// The flag becomes 1 only for exam records and is passed to the adapter with the
				// rows.
				int isFromTestOnlineOrNot = 0;
				// Filled only for exam records, keyed by row index as text, such as "0", "1" and
				// so on.
				HashMap<String,List> map = new HashMap<String,List>();
				if(userLogList!=null&&userLogList.getLog_list().size()>0)
				{
					List<String[]> secondRecord = new ArrayList<String[]>();
					for (int i = 0; i < userLogList.getLog_list().size(); i++)
					{
						String[] log_recording = new String[3];
						if(1==currentRequestType)
						{//练习记录（便于接口）
							log_recording[0] = userLogList.getLog_list().get(i).getExercises_name();
							isFromTestOnlineOrNot = 0;
						}else if(2==currentRequestType)
						{//观看记录 （便于接口）
							log_recording[0] = userLogList.getLog_list().get(i).getVideo_name();
							isFromTestOnlineOrNot = 0;
						}else if(3==currentRequestType)
						{//考试记录 （便于接口）
							log_recording[0] = userLogList.getLog_list().get(i).getTest_name();
							isFromTestOnlineOrNot = 1;
							// Data_text is split at its first '-': the part before it is the score
							// and the rest is the user's answers, so "85-ABCD" gives "85" and
							// "ABCD". Both are stored with the points value.
							String jifenString = userLogList.getLog_list().get(i).getLog_jf();
							String datatextString = userLogList.getLog_list().get(i).getData_text();
						    //从中间分割的数字信息
						    String chengji = datatextString.substring(0, datatextString.indexOf('-'));
						    //从中间分割字符串（获取用户考试内容（便于接口）)
						    String userAnswerString = datatextString.substring(datatextString.indexOf('-')+1);
						    List<String> list = new ArrayList<String>();
						    list.add(jifenString);
						    list.add(chengji);
						    list.add(userAnswerString);
							map.put(i+"",list);
						}else
						{
							log_recording[0] = "记录名未知!";
						}
						log_recording[1] = userLogList.getLog_list().get(i).getInsert_date();
						if(1==currentRequestType)
						{//如果是练习，将id用log_id和data_id进行拼接
							// Practice rows carry a combined id, for example log id 15 and data id
							// 8 give "15_8"; the other record kinds pass just the data id.
							log_recording[2] = userLogList.getLog_list().get(i).getLog_id()+"_"+
						                       userLogList.getLog_list().get(i).getData_id();
						    
						}else
						{
							log_recording[2] = userLogList.getLog_list().get(i).getData_id();
						}
						secondRecord.add(log_recording);
					}
					//集中进行第二级菜单的加载效果（可根据不同的菜单类别这里进行个性化定制）
					SecondMenuList.setAdapter(new SecondRecordListAdapter(this,secondRecord,isFromTestOnlineOrNot,map));
				}else
				{//用户无记录
					Utils.showInfoDialog(this, "抱歉,暂未查询到与你相关的记录信息!");
				}
			   
			}else if(6==currentRequestType)
			{//购买记录
				gson = new Gson();			
                type = new TypeToken<GoodsOrderList>(){}.getType();
				GoodsOrderList goodsOrderList = new GoodsOrderList();
				goodsOrderList = gson.fromJson(resultJsonStr, type);
				
				// An empty order list shows the "no purchase record" dialog instead of an adapter.
				if(goodsOrderList!=null&&goodsOrderList.getOrder_list().size()>0)
				{
					List<String[]> secondRecord = new ArrayList<String[]>();
					for (int i = 0; i < goodsOrderList.getOrder_list().size(); i++)
					{//遍历商品信息设置到界面进行显示
						if(goodsOrderList.getOrder_list()!=null)
						{
							GoodsOrder goodsOrd = goodsOrderList.getOrder_list().get(i);
							if(goodsOrd!=null)
							{
								String[] log_recording = new String[3];
								if(!TextUtils.isEmpty(goodsOrd.getShop_name()))
								{
									log_recording[0] = goodsOrd.getShop_name();
								}else
								{
									log_recording[0] = "购买的商品名未知!";
								}
								
								//计算总花费（根据单价，商品数量）
								Float price = Float.valueOf(goodsOrd.getOrder_money());
								// The total is the order money times the shop count, formatted to
								// two decimals; for example "12.5" and "3" show as "花费37.50元人民币".
								// Only two columns of the row are filled.
								Integer num = Integer.valueOf(goodsOrd.getShop_num());
								DecimalFormat df = new DecimalFormat("0.00");
								log_recording[1] = "花费"+df.format(price*num )+"元人民币";
								
								secondRecord.add(log_recording);
							}
						}
						
					}
					//集中进行第二级菜单的加载效果（可根据不同的菜单类别这里进行个性化定制）
					SecondMenuList.setAdapter(new SecondRecordListAdapter(this,secondRecord,goodsOrderList));
				}else
				{//用户无记录
					Utils.showInfoDialog(this, "抱歉,暂未查询到与你相关的购买记录信息!");
				}
			}
		}else
		{//弹出json错误提示
			// Every rejected reply ends here, including the unavailable-network marker, with no
			// change to the current list.
			Utils.showHintInfo(this, this.getString(R.string.json_error));
		}
	}
}
