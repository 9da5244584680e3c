/*
 * Collects a visit request (name, age, sex, phone, address, optional description), checks it, and
 * posts it to Contants.URL_FAMIT through HttpUtil. The sex value comes from the radio group
 * listener, while the other values are read from the edit texts only when submit is pressed, so
 * affirm relies on onClick having filled the fields first. A reply whose flag is "1" opens
 * MainActivity and closes this screen. Two image tabs switch between two panels, and a hotline
 * icon dials the number held by BaseApplication.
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

public class FamitlDoctorActivity extends Activity implements View.OnClickListener {
	private TextView tv_tj;
	private Intent intent;
	private EditText et_xm, et_nl, et_dh, et_dz, et_xq;
	private RadioGroup radiogroup;
	private RadioButton radiomale,radiofemale;
	int ids;
	String customerMobile;
	/**
	 * Read once in onCreate from BaseApplication.getMobiles(), so a number set later is not seen
	 * on this screen; null or empty means the hotline icon only shows a toast.
	 */
	String tell = null;
	private ImageView iv_back, iv_dh;
	LinearLayout ll_jm_01, ll_jm_02;
	RelativeLayout r_jksl, r_mxda, r_ctlf, r_wwwq;
	private ImageView iv_ks, iv_wc;
	/**
	 * Set by the submit branch of onClick from the trimmed edit texts and read by affirm. sex is
	 * set only by the radio listener, so it stays null until a button is picked, and the submit
	 * check relies on that.
	 */
	private String name, nianling, sex, dianhua, dizhi, miaoshu;
	private Dialog pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_doctora);
		intent = getIntent();
		tell = BaseApplication.getMobiles();
		// One loading dialog per screen. It is shown just before affirm() and dismissed in
		// onSuccess or onFailure.
		pb = Z_PopuWindou.createLoadingDialog(FamitlDoctorActivity.this, "");
		ll_jm_01 = (LinearLayout) findViewById(R.id.ll_jt_01);
		ll_jm_02 = (LinearLayout) findViewById(R.id.ll_jt_02);
		// The first panel starts visible, matching the tab images that the b_rl_jt click sets.
		ll_jm_01.setVisibility(View.VISIBLE);
		iv_ks = (ImageView) findViewById(R.id.b_rl_jt);
		iv_wc = (ImageView) findViewById(R.id.b_rl_ty);
		iv_dh = (ImageView) findViewById(R.id.iv_dh_jt);
		et_xm = (EditText) findViewById(R.id.et_xm);
		et_nl = (EditText) findViewById(R.id.et_nl);
		et_dh = (EditText) findViewById(R.id.et_dh);
		et_dz = (EditText) findViewById(R.id.et_dz);
		et_xq = (EditText) findViewById(R.id.et_xq);
		tv_tj = (TextView) findViewById(R.id.tv_tj);
		radiogroup = (RadioGroup) findViewById(R.id.radioGroup);
		radiomale = (RadioButton) findViewById(R.id.radioMale);
		radiofemale = (RadioButton) findViewById(R.id.radioFemale);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radiomale.getId()){
					// Stores the button's label text rather than its id, so the "sex" param sent
					// by affirm is whatever text the layout gives that button.
					sex = radiomale.getText().toString();
					Log.e("男_sex=", ""+sex);
				}else if(checkedId == radiofemale.getId()){
					sex = radiofemale.getText().toString();
					Log.e("女_sex=", ""+sex);
				}
			}
		});
		iv_back = (ImageView) findViewById(R.id.iv_left_jt);
		iv_back.setOnClickListener(this);
		iv_ks.setOnClickListener(this);
		iv_wc.setOnClickListener(this);
		iv_dh.setOnClickListener(this);
		tv_tj.setOnClickListener(this);
	}

	/**
	 * * 判断网络是否连通 *
	 * 
	 * @return 连通 true 不连通 false
	 */
	public boolean isNetworkAvailable(Activity activity) {
		final ConnectivityManager connectivity;
		connectivity = (ConnectivityManager) activity.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// 获取所有网络连接信息
			final NetworkInfo info[];
			info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Sends the six form values as request params. The reply must be JSON with a string "flag":
	 * "1" leads to MainActivity, "4" shows a server-error toast, and any other flag leaves the
	 * screen as it is. getString throws when "flag" is missing, and that lands in the catch.
	 */
	private void affirm() {
		String url = Contants.URL_FAMIT;
		Log.e("url=提交=", ""+url);
		RequestParams requestParams = new RequestParams();
		requestParams.put("pname", name);
		requestParams.put("sex", sex);
		requestParams.put("age", nianling);
		requestParams.put("mobile", dianhua);
		requestParams.put("address", dizhi);
		requestParams.put("description", miaoshu);
		Log.e("requestParams==", "" + requestParams);
		HttpUtil.httpclient(url, requestParams, new HttpHandler() {
			@Override
			public void onSuccess(String responseString) {
				pb.dismiss();
				// A null body only dismisses the dialog, with no message.
				if (responseString != null) {
					try {
						JSONObject object = new JSONObject(responseString);
						String flag = object.getString("flag");
						if (flag.equals("1")) {
							intent = new Intent(FamitlDoctorActivity.this,
									MainActivity.class);
							startActivity(intent);
							finish();
							// The toast uses the application context, so it still shows after
							// finish() has closed this activity.
							Toast.makeText(getApplicationContext(), "提交成功！",
									Toast.LENGTH_LONG).show();
						} else if (flag.equals("4")) {
							Toast.makeText(getApplicationContext(), "后台处理异常！",
									Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(String errorResponse) {
				pb.dismiss();
				Toast.makeText(getApplicationContext(), "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Covers a screen closed while a request is still pending, so the dialog does not outlive
		// the activity.
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_jt:
			finish();
			break;
		case R.id.b_rl_jt:
			// This branch and the b_rl_ty branch mirror each other: each swaps both tab images and
			// shows one panel while hiding the other.
			iv_ks.setBackgroundResource(R.drawable.jtmz_left);
			iv_wc.setBackgroundResource(R.drawable.ljty_cy);
			ll_jm_01.setVisibility(View.VISIBLE);
			ll_jm_02.setVisibility(View.GONE);
			break;
		case R.id.b_rl_ty:
			iv_ks.setBackgroundResource(R.drawable.jtmz_left1);
			iv_wc.setBackgroundResource(R.drawable.ljty_right);
			ll_jm_01.setVisibility(View.GONE);
			ll_jm_02.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_dh_jt:// 热线电话
			if(tell != null&& !tell.equals("")){
				Uri uri = Uri.parse("tel:"+tell);
				// ACTION_CALL places the call directly instead of opening the dialer, which needs
				// the call-phone permission.
				intent = new Intent(Intent.ACTION_CALL,uri);
				startActivity(intent);
			}else{
				Toast.makeText(getApplicationContext(), "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_tj:// 提交
		// Connectivity is checked first, then the fields in the order name, age, sex, phone,
		// address. The first missing one gets a toast and stops the submit. Because the values are
		// trimmed, an age typed as "  " becomes "" and is rejected. The description may be sent
		// empty.
		if (isNetworkAvailable(FamitlDoctorActivity.this)) {
				name = et_xm.getText().toString().trim();
				nianling = et_nl.getText().toString().trim();
				dianhua = et_dh.getText().toString().trim();
				dizhi = et_dz.getText().toString().trim();
				miaoshu = et_xq.getText().toString().trim();
				if (name.equals("")) {
					Toast.makeText(FamitlDoctorActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
				}else if(nianling.equals("")){
					Toast.makeText(FamitlDoctorActivity.this, "请输入年龄", Toast.LENGTH_SHORT).show();
				}else if(sex == null ){
				Toast.makeText(FamitlDoctorActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
				}else if(dianhua.equals("")){
					Toast.makeText(FamitlDoctorActivity.this, "请输入电话", Toast.LENGTH_SHORT).show();
				}else if(dizhi.equals("")){
					Toast.makeText(FamitlDoctorActivity.this, "请输入地址", Toast.LENGTH_SHORT).show();
				}else{
					// Shown before the request so it stays up until onSuccess or onFailure
					// dismisses it.
					pb.show();
					affirm();
				}
			} else {
				Toast.makeText(getApplicationContext(), "当前没有可用网络！",
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
}
