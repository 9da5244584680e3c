/*
 * Signs a family account in against Contants.URL_LOGIN and remembers credentials in two places:
 * the "password" preferences file keyed by login name, and the activity's own preferences holding
 * the last name and password. onCreate prefills from both and wires name suggestions and password
 * autofill to the first. A login click validates the trimmed fields, records the last entry and
 * runs gethttp. onPostExecute parses msg, flag and rid, stores the name-password pair on success
 * and posts message 1, after which the handler saves a User through LoginDB and opens
 * MemberActivity on flag "1".
 */
package com.example.kuakeyisheng.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuakeyisheng.activity.ui.MemberActivity;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng.utile.BaseApplication;
import com.example.kuakeyisheng.utile.LoginDB;
import com.example.kuakeyisheng.utile.MyApplication;
import com.example.kuakeyisheng.utile.Z_PopuWindou;
import com.example.kuakeyisheng.view.ExampleUtil;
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
 * 登录
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private AutoCompleteTextView et_login_name;
	private EditText et_login_pwd;
	private TextView tv_login_login;
	private Dialog pb;
	/**
	 * flag and rid are written by onPostExecute and read by the handler; logname and password are
	 * set in onClick before gethttp and used by both the request and the handler.
	 */
	private String msg, flag, rid, logname, password;
	private TextView tv_save;
	private Intent intent;
	/**
	 * "password" preferences file: after a successful login with the box checked, each login name
	 * is a key whose value is its password.
	 */
	private SharedPreferences sharedPreferences;
	private AsyncTask<Void, Void, String> task = null;
	private CheckBox savePasswordCB;
	String tell = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		tell = BaseApplication.getMobiles();
		MyApplication.getInstance().addActivity(this);

		pb = Z_PopuWindou.createLoadingDialog(this, "");
		sharedPreferences = getSharedPreferences("password",
					Context.MODE_PRIVATE);
		et_login_name = (AutoCompleteTextView) findViewById(R.id.et_login_name);
		et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
		tv_login_login = (TextView) findViewById(R.id.tv_login_login);
		tv_save = (TextView) findViewById(R.id.savePassword);
		
		et_login_name.setText(sharedPreferences.getString("logname", ""));
		// These reads are overwritten two steps below by the activity's own preferences, so the
		// values stored by onClick win.
		et_login_pwd.setText(sharedPreferences.getString("password", ""));

		et_login_name.setThreshold(1);
		et_login_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		savePasswordCB = (CheckBox) findViewById(R.id.savePasswordCB);
		// Checked by default on every launch; its state decides whether the password is kept.
		savePasswordCB.setChecked(true);

		SharedPreferences remdname = getPreferences(LoginActivity.MODE_PRIVATE);
		String name_str = remdname.getString("logname", "");
		String pass_str = remdname.getString("password", "");

		et_login_name.setText(name_str);
		et_login_pwd.setText(pass_str);

		// The listener is attached after the prefill, so setting the saved name above does not
		// trigger the password lookup.
		et_login_name.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Rebuilt on each change from every key in the "password" file; with threshold 1,
				// suggestions show after one typed character.
				String[] allUserName = sharedPreferences.getAll().keySet().toArray(new String[0]);
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						LoginActivity.this, android.R.layout.simple_dropdown_item_1line,
						allUserName);
				et_login_name.setAdapter(adapter);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				// Every edit to the name replaces the password field with the one stored for that
				// exact name, or empties it when none is stored.
				et_login_pwd.setText(sharedPreferences.getString(et_login_name.getText()
						.toString(), ""));
			}
		});

		// The savePassword view opens a dialog that offers to call the number from
		// BaseApplication.getMobiles rather than saving anything.
		tv_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				new AlertDialog.Builder(LoginActivity.this)
						.setTitle("找回密码？")
						.setMessage("找回密码请直接拨打客服电话")
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										if (tell != null && tell != "") {

											Uri uri = Uri.parse("tel:" + tell);
											intent = new Intent(
													Intent.ACTION_CALL, uri);
											startActivity(intent);

										} else {

											Toast.makeText(LoginActivity.this,
													"网络发生异常,请重新尝试提交",
													Toast.LENGTH_SHORT).show();
										}

									}
								})
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										dialog.cancel();
									}
								}).show();

			}
		});

		tv_login_login.setOnClickListener(this);

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if ("1".equals(flag)) {

					LoginDB loginbd = new LoginDB(LoginActivity.this);
					// A logeId that is not null, such as "2", is what MainActivity reads as logged
					// in; the User also keeps the server's rid and the typed name and password.
					String logeid = "2";
					User user = new User();
					user.setLogeId(logeid);
					user.setRid(rid);
					user.setLogname(logname);
					user.setPassWord(password);
					loginbd.saveUser(user);
					intent = new Intent(LoginActivity.this, MemberActivity.class);
					startActivity(intent);
					finish();
					Toast.makeText(LoginActivity.this, "登录成功",
							Toast.LENGTH_SHORT).show();
					pb.dismiss();
				} else {
					pb.dismiss();
					Toast.makeText(LoginActivity.this, "登录失败,请重新尝试",
							Toast.LENGTH_SHORT).show();
				}

				break;
			default:
				break;
			}
		};
	};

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
						Log.e("msg=", "" + msg);
						flag = object.getString("flag");
						Log.e("flag=", "" + flag);
						rid = object.getString("rid");
						Log.e("rid=", "" + rid);
						if (flag.equals("1")) {
							// The name-to-password pair goes into the "password" file only on flag
							// "1" with the box checked; that file feeds the suggestions and
							// autofill.
							if (savePasswordCB.isChecked()) {
								sharedPreferences.edit().putString(logname, password)
										.commit();
							}
						if (TextUtils.isEmpty(logname)) {
							return;
						}
						// If ExampleUtil rejects the name, the method returns before posting
						// message 1, so the handler neither saves the user nor opens
						// MemberActivity.
						if (!ExampleUtil.isValidTagAndAlias(logname)) {
							return;
						}
						} else {

							Toast.makeText(getApplicationContext(), "登录失败,请重新尝试",
									Toast.LENGTH_SHORT).show();
						}
						// Flags "2", "3" and "4" each add a specific toast after the generic
						// failure one above.
						if (flag.equals("2")) {

							Toast.makeText(getApplicationContext(), "登录失败,密码或者账号不正确",
									Toast.LENGTH_SHORT).show();
						}

						if (flag.equals("3")) {

							Toast.makeText(getApplicationContext(), "登录失败,没有该账号",
									Toast.LENGTH_SHORT).show();
						}
						if (flag.equals("4")) {

							Toast.makeText(getApplicationContext(), "登录失败,账户已经过期",
									Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Also reached after a JSONException, when the handler acts on the previous
					// flag.
					handler.obtainMessage(1).sendToTarget();
				} else {
					Toast.makeText(getApplicationContext(), "网络发生异常,请重新尝试提交",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				// Name and password are percent-encoded into the query.
				String url = Contants.URL_LOGIN + "familyCode=" + Uri.encode(logname)
						+"&familyPwd="+ Uri.encode(password);
				// the full URL carries the password, so only the base is logged
				Log.e("url===", "" + Contants.URL_LOGIN);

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
	 * Same check as in ForgetActivity: true once any network is CONNECTED.
	 */
	public boolean isNetworkAvailable(Activity activity) {
		boolean flag = false;
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager == null) {

		} else {
			NetworkInfo networkInfos[] = connectivityManager
					.getAllNetworkInfo();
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
		case R.id.tv_login_login:

			if (isNetworkAvailable(this)) {
				logname = et_login_name.getText().toString().trim();
				password = et_login_pwd.getText().toString().trim();
				if (logname.equals("")) {
					Toast.makeText(LoginActivity.this, "请输入用户名",
							Toast.LENGTH_SHORT).show();
				} else if (password.equals("")) {
					Toast.makeText(LoginActivity.this, "请输入密码",
							Toast.LENGTH_SHORT).show();
				} else {
					pb.show();
					gethttp();
				}
			} else {

				Toast.makeText(getApplicationContext(), "当前没有可用网络！",
						Toast.LENGTH_LONG).show();

			}

			// Runs on every login click, whether the input is valid or not and before the request
			// returns. Without a network, logname and password still hold the previous click's
			// values, or null before any. The password is kept only when the box is checked,
			// otherwise an empty string.
			SharedPreferences remdname = getPreferences(LoginActivity.MODE_PRIVATE);
			SharedPreferences.Editor edit = remdname.edit();
			edit.putString("logname", logname);
			edit.putString("password", savePasswordCB.isChecked() ? password : "");
			edit.commit();

			break;

		default:
			break;
		}
	}
}
