/*
 * Shows the second-level menu for the top-level category stored under "curSelectFirstName" in spf.
 * Each known category sets the title and share button through initOP and refills firstMenus with
 * its entries, and the list adapter is rebuilt from that list.
 */
package com.torviro.stephen.qishuenglish;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.torviro.stephen.adapter.FirstMenuListAdapter;
import com.torviro.stephen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FirstMenuMainActivity extends BaseActivity {

	private ListView FirstMenuList;

	private List<String> firstMenus;

	private String curSelectType;
	
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A separate preferences file from spf, read here only for the token check.
		sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		
		setContentView(R.layout.menufirst_main);
		
		firstMenus = new ArrayList<String>();
		FirstMenuList = (ListView) findViewById(R.id.FirstMenuList);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// ---没有从其他界面恢复时重新加载数据
		if (!isBackFromOther) {

			// 获取选择父级类标题
			curSelectType = spf.getString("curSelectFirstName", "");

			// An empty saved category leaves the list untouched. A non-empty one that matches no
			// branch keeps firstMenus as last filled, which is empty on first entry.
			if (!TextUtils.isEmpty(curSelectType)) {

				// ---加载数据

				// 依照类型采取初始化处理
				if (curSelectType.equals("时文闯关")) {

					initOP(FirstMenuMainActivity.this, true,curSelectType, true, true,"分享");
					

					firstMenus.clear();
					firstMenus.add("时文分类");
					firstMenus.add("时文搜索");
					firstMenus.add("练习记录");
					firstMenus.add("离线习题");
				} else if (curSelectType.equals("名师视频")) {

					initOP(FirstMenuMainActivity.this, true,curSelectType, true, true,"分享");
					
					
					firstMenus.clear();
					firstMenus.add("视频分类");
					firstMenus.add("视频搜索");
					firstMenus.add("离线缓存");
					firstMenus.add("观看记录");
				} else if (curSelectType.equals("在线考试")) {

					initOP(FirstMenuMainActivity.this, true,curSelectType, true, true,"分享");
					
					firstMenus.clear();
					firstMenus.add("试题分类");
					firstMenus.add("考试记录");
				} else if (curSelectType.equals("个人中心")) {
					
					initOP(FirstMenuMainActivity.this, true,curSelectType, true, true,"分享");

					firstMenus.clear();
					firstMenus.add("个人信息");
					// The password entry is left out when the stored token equals the literal
					// "token".
					if (!sp.getString("token", "").equals("token")) {
						firstMenus.add("密码修改");
					}
					firstMenus.add("会员积分");
					firstMenus.add("我的宝盒");
					firstMenus.add("我的笔记");
				} else if (curSelectType.equals("奇速商城")) {

					initOP(FirstMenuMainActivity.this, true,curSelectType, true, true,"分享");
					
					
					firstMenus.clear();
					firstMenus.add("商品分类");
					firstMenus.add("购买记录");
				}

				// ---根据List数据进行数据填充
				FirstMenuList.setAdapter(new FirstMenuListAdapter(
						FirstMenuMainActivity.this, firstMenus));
			}
		}

		// Cleared here so only the resume right after the share dialog skips the rebuild.
		isBackFromOther = false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.opBtn:

			// ---设置从其他界面跳回
			isBackFromOther = true;
			Utils.createShowShareDialog(FirstMenuMainActivity.this, api,
					getTitle().toString(),
					Utils.getShareOtherInfo(spf, "我正在使用奇速app学习英语"));
			break;
		}
	}
}
