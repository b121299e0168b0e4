/*
 * Downloads params[0] into the file at params[1] on the AsyncTask background thread through an 8
 * KB buffer, and reports progress and outcome only as messages on mainHandler.
 */
package com.torviro.stephen.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.torviro.stephen.qishuenglish.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;

/**
 * 类名称：DownloadAsyncTask
 * 类描述：缓存视频文件,参数为{文件地址, 保存路径}。通过mainHandler发送消息:
 * 14 下载进度(arg1已下载字节,arg2总字节),13 缓存完成(obj为"地址~路径~video",arg1已下载字节,arg2文件长度),
 * 17 缓存失败,10 无法联网
 */
public class DownloadAsyncTask extends AsyncTask<String, Integer, Boolean> {
	private Activity activity;
	private Handler mainHandler;

	public DownloadAsyncTask(Activity activity, Handler mainHandler) {
		this.activity = activity;
		this.mainHandler = mainHandler;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		if (!Utils.isNetworkConnected(activity)) {
			mainHandler.sendEmptyMessage(10);
			return false;
		}
		File file = new File(params[1]);
		file.getParentFile().mkdirs();
		try {
			HttpEntity entity = HttpHelper.execute(new HttpGet(params[0])).getEntity();
			// getContentLength gives -1 when the length is unknown; then total is not positive and
			// no percentage messages are sent during the loop.
			int total = (int) entity.getContentLength();
			int done = 0;
			long percent = -1;
			try (InputStream in = entity.getContent(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int length;
				while ((length = in.read(buffer)) != -1) {
					out.write(buffer, 0, length);
					done += length;
					// 进度每变化1%发送一次
					if (total > 0 && done * 100L / total != percent) {
						percent = done * 100L / total;
						mainHandler.obtainMessage(14, done, total).sendToTarget();
					}
				}
			}
			// With an unknown length, one final progress message gives done as both values, so the
			// receiver still sees completion.
			if (total <= 0) {
				total = done;
				mainHandler.obtainMessage(14, done, total).sendToTarget();
			}
			mainHandler.obtainMessage(13, done, total, params[0] + "~" + params[1] + "~video").sendToTarget();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// The partly written file is deleted so that a failed download is not taken as cached.
			file.delete();
			mainHandler.sendEmptyMessage(17);
			return false;
		}
	}
}
