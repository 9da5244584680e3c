/*
 * Sends form POSTs through one shared AsyncHttpClient and forwards only the response text to an
 * HttpHandler, dropping the status code and headers.
 */
package com.example.kuakeyisheng.view;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class HttpUtil {

	/**
	 * Static, so every call shares one client and its connection settings.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * 以表单方式 POST 提交参数,结果在主线程交给 handler
	 */
	public static void httpclient(String url, RequestParams params, final HttpHandler handler) {
		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				handler.onSuccess(responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				handler.onFailure(responseString);
			}
		});
	}
}
