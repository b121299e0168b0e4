/*
 * On a new thread, downloads the file at url into the public QiSuEnglish folder, named after the
 * url's last path segment, then posts a toast on the main looper that gives the saved path or
 * reports failure. title and description only make up the toast text.
 */
package com.torviro.stephen.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.torviro.stephen.qishuenglish.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.client.methods.HttpGet;

/**
 * 类名称：ApkDownLoad
 * 类描述：在后台把新版本安装包下载到公共目录QiSuEnglish,完成或失败时提示用户
 */
public class ApkDownLoad {
	private Context context;
	private String url;
	private String title;
	private String description;

	public ApkDownLoad(Context context, String url, String title, String description) {
		this.context = context;
		this.url = url;
		this.title = title;
		this.description = description;
	}

	public void execute() {
		final Handler handler = new Handler(context.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				File folder = Environment.getExternalStoragePublicDirectory("QiSuEnglish");
				folder.mkdirs();
				// For example, ".../down/x.apk" is saved as QiSuEnglish/x.apk, and any file with
				// that name is overwritten.
				final File apk = new File(folder, url.substring(url.lastIndexOf("/") + 1));
				try (OutputStream out = new FileOutputStream(apk)) {
					HttpHelper.execute(new HttpGet(url)).getEntity().writeTo(out);
				} catch (IOException e) {
					e.printStackTrace();
					// The partial file is removed so that a failed download leaves nothing behind.
					apk.delete();
					handler.post(new Runnable() {
						@Override
						public void run() {
							Utils.showHintInfo(context, title + description + "失败,请稍后再试!");
						}
					});
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						Utils.showHintInfo(context, title + description + "下载完成,安装包已保存到" + apk.getPath());
					}
				});
			}
		}).start();
	}
}
