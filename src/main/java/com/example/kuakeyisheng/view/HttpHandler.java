/*
 * A pair of callbacks that receive the response body as text, one on success and one on failure.
 */
package com.example.kuakeyisheng.view;

/**
 * HttpUtil 的回调,在主线程调用
 */
public abstract class HttpHandler {

	public abstract void onSuccess(String responseString);

	public abstract void onFailure(String errorResponse);
}
