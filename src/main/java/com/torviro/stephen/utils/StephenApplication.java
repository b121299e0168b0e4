/*
 * Keeps a process-wide reference to the running Application and, at start-up, installs the crash
 * handler and starts JPush.
 */
package com.torviro.stephen.utils;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.torviro.stephen.helper.ExceptionHandlerHelper;

import java.io.Serializable;

/** 
 * 类名称：StephenApplication  
 * 类描述： 此类主要标示程序入口
 * 1.在onCreate()方法中初始化SDK
 * 2.添加全局变量
 */
public class StephenApplication extends Application implements Serializable{
	/**
	 * Set only in onCreate, so getInstance returns null until the application has been created.
	 */
	private static StephenApplication instance=null;
	public static StephenApplication getInstance(){
		return instance;
	}
	
	public int loginActivity=0;

	public int ifLoaded=0;
	 
	@Override      
	public void onCreate() {
		super.onCreate();
		instance=this;
		
//		初始化异常处理类
		ExceptionHandlerHelper crashHandler = ExceptionHandlerHelper.getInstance();
		crashHandler.init(this);

//		 初始化极光推送
		 JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
     
	}
}
