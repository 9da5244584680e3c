/*
 * Changes the logged-in family's password. onClick checks for a connected network and validates
 * the three trimmed fields, then shows the loading dialog and calls gethttp, whose AsyncTask sends
 * rid and both passwords as a GET query to Contants.URL_FORGET. onPostExecute parses msg, flag and
 * rid into fields, toasts by flag and posts message 1. The handler reads the same flag and, on
 * "1", stores a User with a null logeId through LoginDB and opens LoginActivity. Both run on the
 * main thread, so the handler sees the values onPostExecute wrote.
 */
package com.example.kuakeyisheng.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng.utile.BaseApplication;
import com.example.kuakeyisheng.utile.LoginDB;
import com.example.kuakeyisheng.utile.Z_PopuWindou;
import com.example.kuakeyisheng.view.User;
import com.example.kuakeyisheng_android.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *修改密码
 */
public class ForgetActivity extends Activity implements View.OnClickListener{

	/**
	 * Loading dialog created once in onCreate; onClick shows it before the request, and
	 * onPostExecute, the handler and onDestroy each dismiss it, so it closes whichever path ends
	 * first.
	 */
	private Dialog pb;
	private EditText yspass_word,xpass_word,qrpass_word;
	private Button qd;
	String msg,flag;
	Intent intent;
	/**
	 * rid starts as BaseApplication's value and is sent as familyRid; a parsed response replaces
	 * it with the server's rid. onClick fills the three passwords just before gethttp, and
	 * doInBackground reads them from these fields.
	 */
	String rid,oldPwd,newPwd,cfnewPwd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		
		intent=getIntent();	
		rid=BaseApplication.getRid();
		pb = Z_PopuWindou.createLoadingDialog(this, "");
		qd = (Button) findViewById(R.id.btn_verification);
		yspass_word=(EditText) findViewById(R.id.yspass_word);
		// Confirmation input comes from etpass_word, the new password from pass_word.
		qrpass_word=(EditText) findViewById(R.id.etpass_word);
		xpass_word=(EditText) findViewById(R.id.pass_word);
		qd.setOnClickListener(this);
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:		
				// Success is flag "1". Saving a User whose logeId is null makes MainActivity send
				// the next member tap to LoginActivity.
				if ("1".equals(flag)) {
									
					LoginDB loginbd = new LoginDB(ForgetActivity.this);
					String logeid = null;
					User user = new User();
					user.setLogeId(logeid);
					loginbd.saveUser(user);
					intent=new Intent(ForgetActivity.this,LoginActivity.class);
					startActivity(intent);
					finish();
					Toast.makeText(ForgetActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
					pb.dismiss();
					
				}else {
					pb.dismiss();
					Toast.makeText(ForgetActivity.this, "密码修改失败,请重新尝试", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};
	private AsyncTask<Void, Void, String> task;
	private void gethttp() {
		task = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected void onPostExecute(String result) {

				pb.dismiss();
				if (result != null) {
					try {
						JSONObject object = new JSONObject(result);						
						msg = object.getString("msg");
						flag = object.getString("flag");
						// getString throws if any key is absent, which skips the toasts below. The
						// message at the end is still posted, and the handler then acts on
						// whatever flag held before, null on a first attempt, so it shows the
						// failure toast.
						rid=object.getString("rid");
						// Any flag other than "1" shows this generic toast, and "0" or "2" add a
						// second, specific one; for example flag "2" queues the generic failure
						// and then the wrong-old-password toast.
						if (flag.equals("1")) {
							
							LoginDB loginbd = new LoginDB(ForgetActivity.this);
							String logeid = null;
							User user = new User();
							user.setLogeId(logeid);
							loginbd.saveUser(user);
							// the handler below opens the login screen

						}else {

							Toast.makeText(ForgetActivity.this, "登录失败,请重新尝试",
									Toast.LENGTH_SHORT).show();
						}
						if (flag.equals("0")) {

							Toast.makeText(ForgetActivity.this, "修改失败",
									Toast.LENGTH_SHORT).show();
						}
						if (flag.equals("2")) {

							Toast.makeText(ForgetActivity.this, "原始密码不正确",
									Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Posted on every parsed response, so the handler adds its own success or
					// failure toast and, on "1", the navigation.
					handler.obtainMessage(1).sendToTarget();

				} else {

					// A null result covers both a non-200 status and any exception in
					// doInBackground.
					Toast.makeText(ForgetActivity.this, "网络发生异常,请重新尝试提交",
							Toast.LENGTH_SHORT).show();

				}

			}

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				// Passwords are percent-encoded with Uri.encode; rid is appended as is.
				String url = Contants.URL_FORGET + "familyRid="+rid+"&oldPwd="+Uri.encode(oldPwd)+"&newPwd="+
				Uri.encode(newPwd);  
				// the full URL carries the passwords, so only the base is logged
				Log.e("url===", ""+Contants.URL_FORGET);
				try {

					HttpGet request = new HttpGet(url);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse response = client.execute(request);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						HttpEntity entity = response.getEntity();
						result = EntityUtils.toString(entity, HTTP.UTF_8);
					}
				} catch (Exception e) {
					result = null;
					e.printStackTrace();
				}
				return result;
			}

		};
		task.execute();
	}
	
	/**
	 * Returns true as soon as any network reports CONNECTED; a missing ConnectivityManager or a
	 * null info array leaves it false.
	 */
	public boolean isNetworkAvailable(Activity activity) {
		boolean flag = false;
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager == null) {

		} else {
			NetworkInfo networkInfos[] = connectivityManager.getAllNetworkInfo();
			if (networkInfos != null) {
				for (int i = 0; i < networkInfos.length; i++) {
					if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
						flag = true;
						break;
					}
				}
			}
		}
		return flag;

	}
	@Override
	protected void onDestroy() {
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_verification:
			if (isNetworkAvailable(this)) {
				
			oldPwd=yspass_word.getText().toString().trim();
			newPwd=xpass_word.getText().toString().trim();
			cfnewPwd=qrpass_word.getText().toString().trim();
			// Inputs are trimmed, so whitespace-only counts as empty. Checks run in order old,
			// new, confirmation, then equality, and only the first failing one toasts; e.g. new
			// "abc" with confirmation "abd" reaches the mismatch toast.
			if (oldPwd.equals("")) {
				
				Toast.makeText(ForgetActivity.this, "请输入原始密码", Toast.LENGTH_SHORT).show();
				
			}else if (newPwd.equals("")) {
				Toast.makeText(ForgetActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
				
			}else if (cfnewPwd.equals("")) {
				
				Toast.makeText(ForgetActivity.this, "请输入从复密码", Toast.LENGTH_SHORT).show();
				
			}else if (!cfnewPwd.equals(newPwd)) {
				
				Toast.makeText(ForgetActivity.this, "从复输入密码不正确", Toast.LENGTH_SHORT).show();
				
			}else {
			
			pb.show();
			gethttp();
			}
			} else {

				Toast.makeText(getApplicationContext(), "当前没有可用网络！", Toast.LENGTH_LONG).show();

			}
			break;

		default:
			break;
		}
	}
}
