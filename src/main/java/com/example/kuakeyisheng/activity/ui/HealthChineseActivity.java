/*
 * Loads the page at URL_CHINESE plus "rid=" and the "rid_chinese" extra into a WebView with
 * JavaScript enabled. A WebAppInterface is registered as "Android" so page script can raise
 * toasts. The back icon finishes the activity.
 */
package com.example.kuakeyisheng.activity.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng_android.R;

@SuppressLint("JavascriptInterface")
public class HealthChineseActivity extends Activity implements View.OnClickListener {
	private WebView myWebView;
	private ImageView iv_back;
	private Intent intent;
	int ids;
	String customerMobile,rid;
	RelativeLayout r_jksl, r_mxda, r_ctlf, r_wwwq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_chinese);
		intent = getIntent();
		// A missing extra leaves rid null, which concatenates into the URL as "rid=null".
		rid = intent.getStringExtra("rid_chinese");
		iv_back = (ImageView) findViewById(R.id.iv_left_sl);
		iv_back.setOnClickListener(this);

		myWebView = (WebView) findViewById(R.id.webView_chinese);
		myWebView.loadUrl(Contants.URL_CHINESE + "rid="+ rid);
		// Without a WebViewClient, link clicks in the page would be handed to another app instead
		// of loading here.
		myWebView.setWebViewClient(new WebViewClient());
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.addJavascriptInterface(new WebAppInterface(this), "Android");
	}

	public boolean onKeyDown1(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {

			myWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The switch has only this case, so clicks from any other view do nothing.
		case R.id.iv_left_sl:
			finish();
			break;
		}
	}

	/**
	 * Exposed to JavaScript under the name "Android". It keeps the activity as its context for the
	 * toasts that showToast displays.
	 */
	public class WebAppInterface {
		Context mContext;

		WebAppInterface(Context c) {
			mContext = c;
		}

		/** Show a toast from the web page */
		public void showToast(String toast) {
			Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		}
	}
}
