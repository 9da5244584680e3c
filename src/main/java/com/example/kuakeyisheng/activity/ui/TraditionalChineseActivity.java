/*
 * Shows a consultation form with name, age, sex, phone, address and description, and posts it to a
 * server; it also switches between two panels and can start a phone call. onCreate binds the
 * views, sets the radio-group listener that fills sex, and routes every click to onClick. The
 * submit branch checks the network, copies and trims the inputs into fields, validates them, shows
 * the loading dialog and calls affirm, which reads those same fields to build the request. A reply
 * whose flag is "1" opens MainActivity and closes this screen, and the loading dialog pb is shared
 * by submit, both reply callbacks and onDestroy.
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

public class TraditionalChineseActivity extends Activity implements View.OnClickListener {

	private Intent intent;
	private ImageView iv_back, iv_ks, iv_dh, iv_wc;
	private TextView tv_tj;
	LinearLayout ll_jm_01, ll_jm_02;
	RelativeLayout r_mxda, r_jksl, r_wwwq, r_ctlf;
	/**
	 * Holds the checked radio button's label text, which is sent unchanged; it stays null until
	 * the user picks a button, and submission refuses to go on while it is null.
	 */
	private String sex;
	private RadioGroup radiogroup;
	private RadioButton radiomale, radiofemale;
	int ids;
	private EditText et_xm, et_nl, et_dh, et_xq, et_dz;
	private String name;
	private String nianling;
	private String dianhua;
	private String dizhi;
	private String miaoshu;
	/**
	 * Created once in onCreate and reused for every submission; it has no text.
	 */
	private Dialog pb;
	/**
	 * Read from BaseApplication once in onCreate; a null or empty value means the call button only
	 * shows a message.
	 */
	String tell = null;
	String customerMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_traditional);
		intent = getIntent();
		tell = BaseApplication.getMobiles();
		pb = Z_PopuWindou.createLoadingDialog(this, "");
		ll_jm_01 = (LinearLayout) findViewById(R.id.ll_jt_01);
		ll_jm_02 = (LinearLayout) findViewById(R.id.ll_jt_02);
		// The first panel starts out visible; the tab handlers in onClick switch between it and
		// the second panel.
		ll_jm_01.setVisibility(View.VISIBLE);

		iv_ks = (ImageView) this.findViewById(R.id.b_rl_jt);
		iv_wc = (ImageView) this.findViewById(R.id.b_rl_ty);
		iv_dh = (ImageView) this.findViewById(R.id.iv_dh_jt); // 电话
		et_xm = (EditText) findViewById(R.id.et_xm);// 姓名
		et_nl = (EditText) findViewById(R.id.et_nl);// 年龄

		et_dh = (EditText) findViewById(R.id.et_dh);// 电话
		et_dz = (EditText) findViewById(R.id.et_dz);// 地址
		et_xq = (EditText) findViewById(R.id.et_xq);// 详情
		tv_tj = (TextView) findViewById(R.id.tv_tj);// 提交
		radiogroup = (RadioGroup) findViewById(R.id.radioGroup);
		radiomale = (RadioButton) findViewById(R.id.radioMale);
		radiofemale = (RadioButton) findViewById(R.id.radioFemale);
		// Only the male and female button ids change sex; any other id leaves the last value in
		// place.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radiomale.getId()) {
					sex = radiomale.getText().toString();// 男
					Log.e("男_sex=", "" + sex);
				} else if (checkedId == radiofemale.getId()) {
					sex = radiofemale.getText().toString();// 女
					Log.e("女_sex=", "" + sex);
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
	 * Returns true at the first network whose state is CONNECTED, and false when the service is
	 * missing, the list is null or empty, or none is connected.
	 */
	public boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null && info.length > 0) {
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
	 * Depends on the submit branch of onClick having just set name, nianling, dianhua, dizhi and
	 * miaoshu, so it must not be called before them; the description may be empty because it is
	 * never checked.
	 */
	private void affirm() {
		String url = Contants.URL_FAMIT;
		Log.e("url=提交=", "" + url);
		RequestParams params = new RequestParams();
		params.put("pname", name);// 姓名
		params.put("sex", sex);// 性别
		params.put("age", nianling);// 年龄
		params.put("mobile", dianhua);// 电话
		params.put("address", dizhi);// 地址
		params.put("description", miaoshu);// 描述
		HttpUtil.httpclient(url, params, new HttpHandler() {
			@Override
			public void onSuccess(String json) {
				pb.dismiss();
				if (json != null) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						String flag = jsonObject.getString("flag");
						// On success the toast uses the application context, so it still shows
						// after finish() closes this activity.
						if (flag.equals("1")) {
							intent = new Intent(TraditionalChineseActivity.this,
									MainActivity.class);
							startActivity(intent);
							finish();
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
			public void onFailure(String json) {
				pb.dismiss();
				Toast.makeText(getApplicationContext(), "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Closing the dialog before destruction avoids leaking a window that is still showing.
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_jt:// 返回
			finish();
			break;
		// Selecting the first tab swaps both tab images to the matching backgrounds, shows panel
		// one and removes panel two from layout; the next case does the reverse.
		case R.id.b_rl_jt:
			iv_ks.setBackgroundResource(R.drawable.zywd_left);
			iv_wc.setBackgroundResource(R.drawable.ljty_cy);
			ll_jm_01.setVisibility(View.VISIBLE);
			ll_jm_02.setVisibility(View.GONE);
			break;

		case R.id.b_rl_ty:
			iv_ks.setBackgroundResource(R.drawable.zywd_left1);
			iv_wc.setBackgroundResource(R.drawable.ljty_right);
			ll_jm_01.setVisibility(View.GONE);
			ll_jm_02.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_dh_jt:// 拨打电话
			if (tell != null && !tell.equals("")) {
				// A stored 12345 gives tel:12345.
				// ACTION_CALL dials at once and needs the CALL_PHONE permission.
				Uri uri = Uri.parse("tel:" + tell);
				intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), "网络发生异常,请重新尝试提交",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_tj:// 提交

			// The network is checked before any input is read, so nothing is validated or sent
			// while offline.
			if (isNetworkAvailable(this)) {
				name = et_xm.getText().toString().trim();
				nianling = et_nl.getText().toString().trim();
				dianhua = et_dh.getText().toString().trim();
				dizhi = et_dz.getText().toString().trim();
				miaoshu = et_xq.getText().toString().trim();
				// Fields are checked in order (name, age, sex, phone, address), and only the first
				// missing one is reported; for example, a name of three spaces trims to "" and
				// asks for the name even if later fields are empty too.
				if (name.equals("")) {
					Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				} else if (nianling.equals("")) {
					Toast.makeText(this, "请输入年龄", Toast.LENGTH_SHORT).show();
				} else if (sex == null) {
					Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
				} else if (dianhua.equals("")) {
					Toast.makeText(this, "请输入电话", Toast.LENGTH_SHORT).show();
				} else if (dizhi.equals("")) {
					Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
				} else {
					// Shown here and dismissed in the onSuccess or onFailure of affirm.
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
