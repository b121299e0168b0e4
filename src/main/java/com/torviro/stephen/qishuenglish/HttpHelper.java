/*
 * Wraps the Apache DefaultHttpClient for blocking calls made from background threads. execute
 * sends any request and turns every status other than 200 into an IOException, and get, post and
 * downloadBitmap build on it, reading bodies as UTF-8. A new client is made for each call, so
 * requests share no connection or cookie state.
 */
package com.torviro.stephen.qishuenglish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 类名称：HttpHelper
 * 类描述：在后台线程中使用的HTTP请求,失败时抛出IOException
 */
public class HttpHelper {

	/**
	 * 执行请求,返回状态码为200的响应,否则抛出IOException
	 */
	public static HttpResponse execute(HttpUriRequest request) throws IOException {
		HttpResponse response = new DefaultHttpClient().execute(request);
		int status = response.getStatusLine().getStatusCode();
		if (status != HttpStatus.SC_OK) {
			// For example, a 404 gives the message "HTTP 404: " followed by the request URI.
			throw new IOException("HTTP " + status + ": " + request.getURI());
		}
		return response;
	}

	public static String get(String url) throws IOException {
		return EntityUtils.toString(execute(new HttpGet(url)).getEntity(), "UTF-8");
	}

	/**
	 * 以UTF-8表单提交参数
	 */
	public static String post(String url, Map<String, String> params) throws IOException {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		// The form fields follow the map's iteration order.
		for (Map.Entry<String, String> param : params.entrySet()) {
			form.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}
		return post(url, form);
	}

	public static String post(String url, List<NameValuePair> form) throws IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
		return EntityUtils.toString(execute(post).getEntity(), "UTF-8");
	}

	/**
	 * 下载图片,失败时返回null
	 */
	public static Bitmap downloadBitmap(String url) {
		// try-with-resources closes the stream after decoding. A non-200 status or a network error
		// returns null, and decodeStream also returns null for data it cannot decode.
		try (InputStream in = execute(new HttpGet(url)).getEntity().getContent()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
