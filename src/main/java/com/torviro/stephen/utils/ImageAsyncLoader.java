/*
 * Shows remote images in ImageViews. A cache hit is set at once; otherwise one of three shared
 * worker threads downloads the image, and the bitmap is posted to the main looper, cached, and
 * shown only if the view still wants that url. The cache and the pool are static, so all loaders
 * share them.
 */
package com.torviro.stephen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import com.torviro.stephen.qishuenglish.HttpHelper;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类名称：ImageAsyncLoader
 * 类描述：在后台下载网络图片并显示到ImageView,已下载的图片保存在内存缓存中
 */
public class ImageAsyncLoader {
	/**
	 * sizeOf is not overridden, so LruCache counts entries: at most 40 bitmaps are kept.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler;
	// 每个ImageView最后一次要显示的地址,列表行被复用时旧的图片不再显示
	private final Map<ImageView, String> imageViews = new WeakHashMap<ImageView, String>();

	public ImageAsyncLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * 在UI线程中调用;下载失败时保留ImageView原来的图片
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		// The url is recorded before the cache check, so a later call for the same view overrides
		// an earlier download that is still running.
		imageViews.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap downloaded = HttpHelper.downloadBitmap(url);
				if (downloaded == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The cache write and the imageViews lookup both run on the main thread,
						// where DisplayImage also writes the map.
						cache.put(url, downloaded);
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(downloaded);
						}
					}
				});
			}
		});
	}
}
