/*
 * A single shared instance becomes the process-wide uncaught-exception handler once init has run.
 * Each crash is logged, then appended with a timestamp and the thread name to crash.log in the
 * app's files directory. It is then handed to whatever handler was the default before init.
 */
package com.torviro.stephen.helper;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 类名称：ExceptionHandlerHelper
 * 类描述：未捕获异常的处理类,把异常信息追加到应用目录下的crash.log,再交给系统默认的处理
 */
public class ExceptionHandlerHelper implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "ExceptionHandlerHelper";
	private static final ExceptionHandlerHelper instance = new ExceptionHandlerHelper();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private ExceptionHandlerHelper() {
	}

	public static ExceptionHandlerHelper getInstance() {
		return instance;
	}

	public void init(Context context) {
		// The context is kept only to find getFilesDir when a crash is written.
		this.context = context;
		// 重复初始化时不能把自己当作默认处理类,否则会循环调用
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
		// The file is opened in append mode and closed by try-with-resources, so earlier crashes
		// are kept and the entry is flushed before the crash is passed on.
		try (PrintWriter writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
			writer.println(new Date() + " " + thread.getName());
			ex.printStackTrace(writer);
		} catch (IOException e) {
			Log.e(TAG, "crash.log not written", e);
		}
		// defaultHandler is null when no default handler existed at init; the crash is then
		// recorded but not passed on.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
