/*
 * Keeps one shared list of open activities in the order they were shown, newest last. addActivity
 * cuts the list back when a screen of the same class, or the main screen, comes back;
 * backToFrontActivity pops the list or clears it on leaving; and FinishAllActivity empties it.
 */
package com.torviro.stephen.utils;

import android.app.Activity;
import android.content.Intent;

import com.torviro.stephen.qishuenglish.LoginActivity;
import com.torviro.stephen.qishuenglish.MainActivity;
import com.torviro.stephen.qishuenglish.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：ActivityStack
 * 类描述：记录界面的前后顺序,用于返回上一界面、注销和退出程序
 */
public class ActivityStack {
	private static ActivityStack instance = null;
	private List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityStack Instance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 将界面加入堆栈,返回它下面的界面(没有时返回null)。
	 * 同一类的界面已在堆栈中时(同一实例再次加入,或界面被重新创建),从它开始的界面都被移出
	 * (仍在运行的被关闭),新界面放在原来的位置;主界面只留下它下面的登录界面
	 */
	public Activity addActivity(Activity activity) {
		int index = 0;
		// Finds the first entry that the new activity replaces; with no match, index ends at the
		// list size and nothing is removed.
		while (index < activities.size() && !replaces(activity, activities.get(index))) {
			index++;
		}
		// Entries are popped from the top down to index. For example, with [Login, Main, A, B] and
		// a new Main, index is 1: B, A and the old Main are finished, and the new Main goes after
		// Login. An instance that is added again is removed but not finished.
		while (activities.size() > index) {
			Activity old = activities.remove(activities.size() - 1);
			if (old != activity) {
				old.finish();
			}
		}
		Activity prev = activities.isEmpty() ? null : activities.get(activities.size() - 1);
		activities.add(activity);
		return prev;
	}

	private boolean replaces(Activity activity, Activity old) {
		// A MainActivity replaces every entry that is not a LoginActivity, so only login screens
		// stay below it.
		return old.getClass() == activity.getClass()
				|| (activity instanceof MainActivity && !(old instanceof LoginActivity));
	}

	/**
	 * 关闭当前界面。toLogin为false时回到上一界面,上一界面已经关闭时重新打开它;
	 * toLogin为true时(注销)关闭登录界面以外的所有界面并显示登录界面
	 */
	public void backToFrontActivity(Activity activity, boolean toLogin) {
		if (toLogin) {
			Activity login = null;
			for (Activity a : activities) {
				// Keeps the last unfinished LoginActivity and finishes every other entry,
				// including the current activity if it is listed.
				if (a instanceof LoginActivity && !a.isFinishing()) {
					login = a;
				} else {
					a.finish();
				}
			}
			activities.clear();
			if (login != null) {
				activities.add(login);
			} else {
				activity.startActivity(new Intent(activity, LoginActivity.class));
			}
		} else {
			int index = activities.indexOf(activity);
			if (index > 0) {
				Activity prev = activities.get(index - 1);
				// If the previous screen is already finishing or destroyed, a new instance of its
				// class is started with the zoom animation.
				if (prev.isFinishing() || prev.isDestroyed()) {
					activity.startActivity(new Intent(activity, prev.getClass()));
					activity.overridePendingTransition(R.anim.zoom_out_enter, R.anim.zoom_out_exit);
				}
			}
			// An activity that is not in the list is still finished below.
			if (index >= 0) {
				activities.remove(index);
			}
		}
		activity.finish();
	}

	/**
	 * 关闭所有界面
	 */
	public void FinishAllActivity() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
