/*
 * Shows a service request form that collects name, age, sex, phone, address and a description,
 * then posts them to the server. A switch of two header images swaps which of two panels is
 * visible, and another image dials a stored number. Submitting first checks for a connected
 * network, then reads and trims the inputs into fields, validates them in a fixed order, shows the
 * loading dialog and calls affirm(). affirm() sends those fields and closes the dialog in its
 * response callback. The server's flag value decides whether the screen moves on.
 */
package com.example.kuakeyisheng.activity.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuakeyisheng.activity.MainActivity;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng.utile.BaseApplication;
import com.example.kuakeyisheng.utile.Z_PopuWindou;
import com.example.kuakeyisheng.view.HttpHandler;
import com.example.kuakeyisheng.view.HttpUtil;
import com.example.kuakeyisheng_android.R;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click listener serves all five clickable views, and onClick tells them apart by view id.
 */
public class DrugTradingActivity extends Activity implements View.OnClickListener {

	private ImageView iv_back;
	private Intent intent;
	private ImageView iv_ks, iv_wc, iv_dh;
	LinearLayout ll_jm_01, ll_jm_02;
	private EditText et_xm, et_nl, et_dh, et_dz, et_xq;
	private TextView tv_tj;
	private Dialog pb;
	/**
	 * These are filled from the inputs only when submit is pressed, and affirm() reads them
	 * afterwards. sex is the exception: the radio listener sets it, and it stays null until a
	 * button is checked.
	 */
	private String name, nianling, dianhua, dizhi, miaoshu,sex;
	private RadioGroup radiogroup;
	private RadioButton radiomale;
	private RadioButton radiofemale;
	RelativeLayout r_ctlf, r_jksl, r_wwwq, r_mxda;
	int ids;
	String customerMobile;
	/**
	 * Phone number taken from BaseApplication once at creation; the dial button uses it and does
	 * nothing but show a toast when it is null or empty.
	 */
	String tell = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_drug);

		intent = getIntent();
		tell = BaseApplication.getMobiles();
		// 进度条
		pb = Z_PopuWindou.createLoadingDialog(DrugTradingActivity.this, "");
		ll_jm_01 = (LinearLayout) findViewById(R.id.ll_jt_01);
		ll_jm_02 = (LinearLayout) findViewById(R.id.ll_jt_02);
		// The first panel starts visible, which matches the state the left header image selects.
		ll_jm_01.setVisibility(View.VISIBLE);

		iv_ks = (ImageView) findViewById(R.id.b_rl_jt);
		iv_wc = (ImageView) findViewById(R.id.b_rl_ty);
		iv_dh = (ImageView) findViewById(R.id.iv_dh_jt);

		// 输入框
		et_xm = (EditText) findViewById(R.id.et_xm);
		et_nl = (EditText) findViewById(R.id.et_nl);
		et_dh = (EditText) findViewById(R.id.et_dh);
		et_dz = (EditText) findViewById(R.id.et_dz);
		et_xq = (EditText) findViewById(R.id.et_xq);
		tv_tj = (TextView) findViewById(R.id.tv_tj);
		radiogroup = (RadioGroup) findViewById(R.id.radioGroup);
		radiomale = (RadioButton) findViewById(R.id.radioMale);
		radiofemale = (RadioButton) findViewById(R.id.radioFemale);
		//添加监听
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId)
                    {
                            // sex gets the checked button's visible label text, so the server
                            // receives that label rather than an id or code.
                            if(checkedId == radiomale.getId())
                            {
                            	sex = radiomale.getText().toString();
                            	Log.e("男_sex=", ""+sex);
                            }else if(checkedId == radiofemale.getId())
                            {
                            	sex = radiofemale.getText().toString();
                            	Log.e("女_sex=", ""+sex);
                            }
                    }
            });

		// 左边返回键
		iv_back = (ImageView) findViewById(R.id.iv_left_jt);
		iv_back.setOnClickListener(this);

		// 监听
		iv_ks.setOnClickListener(this);
		iv_wc.setOnClickListener(this);
		iv_dh.setOnClickListener(this);
		tv_tj.setOnClickListener(this);

	}

	/***
	 * 判断当前网络
	 * 
	 * @return
	 */
	public boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Returns false when there is no connectivity service at all.
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取NetworkInfo对象
			NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

			// Returns true as soon as any reported network is CONNECTED; a null or empty array
			// falls through to false.
			if (networkInfo != null && networkInfo.length > 0) {
				for (int i = 0; i < networkInfo.length; i++) {
					// 判断当前网络状态是否为连接状态
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 提交数据
	 */
	private void affirm() {
		String url = Contants.URL_FAMIT;
		Log.e("url=提交=", ""+url);
		RequestParams params = new RequestParams();
		
		// Each value comes from the fields set in onClick just before this call, so affirm() must
		// not be called before those are read.
		params.put("pname", name);
		params.put("sex", sex);
		params.put("age", nianling);
		params.put("mobile", dianhua);
		params.put("address", dizhi);
		params.put("description", miaoshu);

		HttpUtil.httpclient(url, params, new HttpHandler() {

			@Override
			public void onSuccess(String content) {
				// The dialog is closed before parsing, so it goes away even when the body is null
				// or not valid JSON.
				pb.dismiss();
				if (content != null) {
					try {
						JSONObject jo = new JSONObject(content);
						String flag = jo.getString("flag");

						// flag "1" opens MainActivity and closes this form, and flag "4" shows an
						// error toast. Any other value shows nothing and leaves the form open. A
						// missing flag key throws JSONException, which is only printed.
						if (flag.equals("1")) {
							intent = new Intent(DrugTradingActivity.this, MainActivity.class);// 表示我们希望执行的操作
							startActivity(intent);
							finish();
							Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_LONG).show();
						} else if (flag.equals("4")) {
							Toast.makeText(getApplicationContext(), "后台处理异常！", Toast.LENGTH_LONG).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(String content) {
				pb.dismiss();
				Toast.makeText(getApplicationContext(), "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Closes the loading dialog in case a request is still pending when the activity goes
		// away.
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_left_jt:
			finish();
			break;
		// The two header images act as a pair: each click swaps both backgrounds and shows one
		// panel while hiding the other.
		case R.id.b_rl_jt:
			iv_ks.setBackgroundResource(R.drawable.ypfw_left);
			iv_wc.setBackgroundResource(R.drawable.ljty_cy);
			ll_jm_01.setVisibility(View.VISIBLE);
			ll_jm_02.setVisibility(View.GONE);
			break;
		case R.id.b_rl_ty:
			iv_ks.setBackgroundResource(R.drawable.ypfw_left1);
			iv_wc.setBackgroundResource(R.drawable.ljty_right);
			ll_jm_01.setVisibility(View.GONE);
			ll_jm_02.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_dh_jt:
			if (tell != null && !tell.equals("")) {
				// The stored number is appended to the tel scheme, for example "123" becomes
				// "tel:123", and ACTION_CALL starts the call directly rather than opening the
				// dialer.
				Uri uri = Uri.parse("tel:" + tell);
				intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_tj:
			
			if (isNetworkAvailable(this)) {
				// Inputs are trimmed, so text made only of spaces counts as empty.
				name = et_xm.getText().toString().trim();
				nianling = et_nl.getText().toString().trim();
				dianhua = et_dh.getText().toString().trim();
				dizhi = et_dz.getText().toString().trim();
				miaoshu = et_xq.getText().toString().trim();

				// Checks run in the order name, age, sex, phone, address, and only the first
				// missing value gets a toast. The description may be left empty.
				if (name.equals("")) {
					Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				} else if (nianling.equals("")) {
					Toast.makeText(this, "请输入年龄", Toast.LENGTH_SHORT).show();
				}else if(sex == null){
					Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
				} else if (dianhua.equals("")) {
					Toast.makeText(this, "请输入电话", Toast.LENGTH_SHORT).show();
				} else if (dizhi.equals("")) {
					Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog is shown here and closed in either affirm() callback.
					pb.show();
					affirm();
				}
			} else {
				Toast.makeText(getApplicationContext(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
			}

			break;
		}
	}
}
