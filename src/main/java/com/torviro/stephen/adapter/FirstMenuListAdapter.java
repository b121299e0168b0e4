/*
 * Builds the rows of FirstMenuMainActivity's menu list, one row per string, each showing that
 * string and a trailing arrow icon. For each row, getView matches the exact label against a fixed
 * set of labels to choose the row's background selector and its click behaviour. A click writes
 * the label into the activity's spf preferences through a Utils helper and then starts the next
 * screen: SecondMenuMainActivity, ThirdMenuMainActivity, PersonalCenterMain or MoreMainActivity,
 * depending on the label. The adapter keeps no selection of its own; the chosen label is passed on
 * only through those preference writes.
 */
package com.torviro.stephen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.FirstMenuMainActivity;
import com.torviro.stephen.qishuenglish.MoreMainActivity;
import com.torviro.stephen.qishuenglish.PersonalCenterMain;
import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.qishuenglish.SecondMenuMainActivity;
import com.torviro.stephen.qishuenglish.ThirdMenuMainActivity;
import com.torviro.stephen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FirstMenuListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * The caller's list itself is kept, not a copy.
	 */
	private List<String> menuList;
	/**
	 * Serves three roles: the Context for inflating rows, the Context for starting the next
	 * screen, and the holder of the spf preferences that every click writes to.
	 */
	private FirstMenuMainActivity firstMenuMainActivity;
	
	public FirstMenuListAdapter(FirstMenuMainActivity firstMenuMainActivity,List<String> menuList){
		this.firstMenuMainActivity=firstMenuMainActivity;
		// A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
		if(menuList!=null)
			this.menuList=menuList;
		else
			this.menuList=new ArrayList<String>();
		this.inflater=LayoutInflater.from(firstMenuMainActivity);
	}
	
	@Override
    public int getCount() {
        return menuList.size();
    }
 
    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever entries are inserted or
        // removed ahead of a row.
        return position;
    }
 
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder=null;
		// Only a fresh row is inflated and has its child views looked up. A recycled row brings
		// its ViewHolder in its tag. Either way, holder then points at the views of the row being
		// bound.
		if(view==null){
			holder=new ViewHolder();
			// Passing null as the parent inflates without parent layout params, so the root's
			// layout_width and layout_height attributes from the XML are not applied.
			view=inflater.inflate(R.layout.menufirst_list_item_view, null);
			holder.item_main_ly=(LinearLayout)view.findViewById(R.id.item_main_ly);
			holder.icon1V=(ImageView)view.findViewById(R.id.icon1V);
			holder.menuT=(TextView)view.findViewById(R.id.menuT);
			holder.icon2V=(ImageView)view.findViewById(R.id.icon2V);
			view.setTag(holder);
		}else{
			holder=(ViewHolder)view.getTag();
		}
		
		// A null entry would throw a NullPointerException in the comparisons below, because equals
		// is called on the label itself.
		final String menuName=menuList.get(position);
		// Each branch matches one exact label and sets three things: a background selector, the
		// left icon and a click listener. The left icon is the same drawable in every branch, so
		// branches differ only in background colour and in where a click leads.
		if(menuName.equals("时文分类")){
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_f54925_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {   
					// The tapped label is stored through the second-menu preference helper first,
					// and the activity is started only after that write.
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName);
					Utils.startActivity(firstMenuMainActivity, SecondMenuMainActivity.class, true,null);
				}
			});
			
		}else if(menuName.equals("时文搜索")){
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_fa871a_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {     
					// Both search labels use the third-menu preference helper and open
					// ThirdMenuMainActivity. Every other label uses the second-menu helper.
					Utils.saveSelectThirdMenuNameSpf(firstMenuMainActivity.spf, menuName);
					Utils.startActivity(firstMenuMainActivity, ThirdMenuMainActivity.class, true,null);
				}
			});
		} else if(menuName.equals("练习记录")){
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_16bebe_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {    
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName);
					Utils.startActivity(firstMenuMainActivity, SecondMenuMainActivity.class, true,null);
				}
			});
		}else if(menuName.equals("离线习题")){
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_f54925_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {     
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName);
					Utils.startActivity(firstMenuMainActivity, SecondMenuMainActivity.class, true,null);
				}
			});
			
		}else if(menuName.equals("视频分类")){
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_f54925_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {     
					// This label and the practice, offline, watch-history and exam labels all
					// share the same second-menu helper and SecondMenuMainActivity target. They
					// differ only in background colour.
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName);
					Utils.startActivity(firstMenuMainActivity, SecondMenuMainActivity.class, true,null);
				}
			});
		}else if(menuName.equals("视频搜索")){
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_fa871a_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {     
					Utils.saveSelectThirdMenuNameSpf(firstMenuMainActivity.spf, menuName);
					Utils.startActivity(firstMenuMainActivity, ThirdMenuMainActivity.class, true,null);
				}
			});
		}else if(menuName.equals("离线缓存")){  
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_16bebe_selector);
			holder.icon1V.setImageResource(R.drawable.test);  
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {   
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName);
					Utils.startActivity(firstMenuMainActivity, SecondMenuMainActivity.class, true,null);
				}
			}); 
		} else if(menuName.equals("观看记录")){
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_14b8d1_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {    
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName);
					Utils.startActivity(firstMenuMainActivity, SecondMenuMainActivity.class, true,null);
				}
			});
		}else if(menuName.equals("试题分类")){
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_f54925_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {     
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName);
					Utils.startActivity(firstMenuMainActivity, SecondMenuMainActivity.class, true,null);
				}
			});
			
		}else if(menuName.equals("考试记录")){
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_fa871a_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {    
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName);
					Utils.startActivity(firstMenuMainActivity, SecondMenuMainActivity.class, true,null);
				}
			});
		}else if(menuName.equals("个人信息")){
			// The five labels starting here all open PersonalCenterMain.
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_f54925_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {     
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName); 
					// Only this branch passes the extra trailing 0 to Utils.startActivity. The
					// other PersonalCenterMain branches pass just the class, true and null.
					Utils.startActivity(firstMenuMainActivity, PersonalCenterMain.class, true,null,0);  
				} 
			});
		}else if(menuName.equals("密码修改")){  
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_fa871a_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {     
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName); 
					Utils.startActivity(firstMenuMainActivity, PersonalCenterMain.class, true,null);  
				} 
			});
		}else if(menuName.equals("会员积分")){
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_16bebe_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {    
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName); 
					Utils.startActivity(firstMenuMainActivity, PersonalCenterMain.class, true,null);
				}
			});
		}else if(menuName.equals("我的宝盒")){
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_14b8d1_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {     
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName); 
					Utils.startActivity(firstMenuMainActivity, PersonalCenterMain.class, true,null);
				}
			});
		}else if(menuName.equals("我的笔记")){
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_1fc059_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {     
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName); 
					Utils.startActivity(firstMenuMainActivity, PersonalCenterMain.class, true,null);
				}
			});
		}else if(menuName.equals("商品分类")){
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_f54925_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {  
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName);  
					// This is the only label that opens MoreMainActivity. It still records the
					// label through the second-menu helper like its neighbours.
					Utils.startActivity(firstMenuMainActivity, MoreMainActivity.class, true,null);  
				}
			});
		}else if(menuName.equals("购物车")){  
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_fa871a_selector);  
			holder.icon1V.setImageResource(R.drawable.test);  
			holder.item_main_ly.setOnClickListener(new OnClickListener() {  
				@Override
				public void onClick(View v) {    
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName); 
					// The last two labels go back to SecondMenuMainActivity, the same target used
					// by most of the branches above.
					Utils.startActivity(firstMenuMainActivity, SecondMenuMainActivity.class, true,null);
				}
			});
		}else if(menuName.equals("购买记录")){
			// This branch reuses a background selector already used by several earlier labels; no
			// colour is unique to any single row.
			holder.item_main_ly.setBackgroundResource(R.drawable.menu_item_shape_16bebe_selector);
			holder.icon1V.setImageResource(R.drawable.test);
			holder.item_main_ly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {     
					Utils.saveSelectSecondMenuNameSpf(firstMenuMainActivity.spf, menuName); 
					Utils.startActivity(firstMenuMainActivity, SecondMenuMainActivity.class, true,null);
				}
			});
		}
		
		// These two setters run for every row, whether or not a branch matched. The text and the
		// arrow therefore always follow the current position, even on a recycled view.
		holder.menuT.setText(menuName);
		holder.icon2V.setImageResource(R.drawable.right_icon);

		 return view;
    }

	/**
	 * Caches the four child views found once per inflated row. Rebinding a recycled row then skips
	 * findViewById.
	 */
	class ViewHolder{
		LinearLayout item_main_ly;
		ImageView icon1V;
		TextView menuT;
		ImageView icon2V;
	}
}
