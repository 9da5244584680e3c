/*
 * Shows a server-rendered detail page for the record id passed as "rid_kartes" inside a WebView
 * with JavaScript on, and exposes WebAppInterface to that page under the name "Android". The back
 * icon finishes the activity.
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
public class KartesAdvisoryActivity extends Activity implements View.OnClickListener {
	int ids;
	RelativeLayout r_jksl,r_wwwq,r_ctlf,r_mxda;
	private ImageView iv_back;
	private WebView myWebView;
	String rid;
	String customerMobile;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_kartes);
		intent=getIntent();
		rid=intent.getStringExtra("rid_kartes");

		iv_back=(ImageView) findViewById(R.id.iv_left_ty);
		iv_back.setOnClickListener(this);
		myWebView = (WebView) findViewById(R.id.webView_kartes);
	    // The page is addressed only by appending the rid to Contants.URL_KARTE_XQ.
	    myWebView.loadUrl(Contants.URL_KARTE_XQ+"rid="+rid);
	    // A plain WebViewClient keeps followed links loading inside this WebView instead of
	    // handing them to a browser.
	    myWebView.setWebViewClient(new WebViewClient());
		myWebView.getSettings().setJavaScriptEnabled(true);
		// Page script reaches the object as the global Android, e.g. Android.showToast("saved")
		// pops a native toast.
		myWebView.addJavascriptInterface(new WebAppInterface(this), "Android");
	}	
	//WebView 可后退时后退，否则交给默认按键处理
	public boolean onKeyDown1(int keyCode, KeyEvent event) {  
		// When the WebView has history, Back steps back within the page; otherwise the default key
		// handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {  
	         myWebView.goBack();  

	         return true;  
	    }  

	     return super.onKeyDown(keyCode, event);  
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_ty://返回
            finish();
			break;
		default:
			break;
		}
	}
	
	public class WebAppInterface {
	    Context mContext;

	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	        mContext = c;
	    }

	    /** Show a toast from the web page */
	    public void showToast(String toast) {
	        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	    }
	}
}
