/*
 * Collects a hospital-admission request (name, age, sex, phone, address and optional details) on a
 * screen with two panels toggled by tab images, and posts it to the server. onCreate binds the
 * views, routes every clickable view to onClick and keeps `sex` in step with the radio group. A
 * submit tap checks connectivity, trims and validates the fields in a fixed order, then shows the
 * loading dialog and calls affirm, whose callbacks close the dialog and act on the reply's "flag"
 * value. The phone icon dials the number read from BaseApplication when the screen is created.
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
 * 申请入院
 *
 */
public class AdmissionHospotialActivity extends Activity implements View.OnClickListener {
	// 左侧图标
	private ImageView iv_back;
	private EditText et_xm;// 姓名
	private EditText et_nl;// 年龄

	private TextView tv_tj;// 提交


	private ImageView iv_dh;// 电话
	private EditText et_dh;// 电话号码
	private EditText et_dz;// 地址
	private EditText et_xq;// 详情


	private ImageView iv_ks;// 第一页标签
	private ImageView iv_wc;// 第二页标签



	LinearLayout ll_jm_01;
	LinearLayout ll_jm_02;
	RelativeLayout r_ctlf;
	RelativeLayout r_jksl;
	RelativeLayout r_mxda;
	RelativeLayout r_wwwq;
	//性别
	private RadioGroup radiogroup;
	private RadioButton radiomale;
	private RadioButton radiofemale;
	/**
	 * Holds the checked radio button's label text, so the value sent to the server is whatever
	 * that label says; it stays null until a button is checked, and onClick refuses to submit
	 * while it is null.
	 */
	private String sex;

	//界面跳转
	private Intent intent;
	// 表单内容
	private String name, nianling, dianhua,dizhi, miaoshu;
	//等待进度条
	private Dialog pb;
	/**
	 * Read once in onCreate and not refreshed, so a number stored in BaseApplication later is not
	 * seen by this screen.
	 */
	String tell = null;
	int ids;
	String customerMobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_admission);
		intent = getIntent();
		tell = BaseApplication.getMobiles();
		//加载dialog
		pb = Z_PopuWindou.createLoadingDialog(this, "");
		// 第一页
		ll_jm_01 = (LinearLayout) findViewById(R.id.ll_jt_01);
		// 第二页
		ll_jm_02 = (LinearLayout) findViewById(R.id.ll_jt_02);
		// Only the first panel is forced visible here; the second panel's starting visibility
		// comes from the layout file.
		ll_jm_01.setVisibility(View.VISIBLE);

		// 第一页标签
		iv_ks = (ImageView) findViewById(R.id.b_rl_jt);
		// 第二页标签
		iv_wc = (ImageView) findViewById(R.id.b_rl_ty);

		// 电话
		iv_dh = (ImageView) findViewById(R.id.iv_dh_jt);
		// 姓名
		et_xm = (EditText) findViewById(R.id.et_xm);
		// 年龄
		et_nl = (EditText) findViewById(R.id.et_nl);
		// 电话
		et_dh = (EditText) findViewById(R.id.et_dh);
		// 地址
		et_dz = (EditText) findViewById(R.id.et_dz);
		// 详情
		et_xq = (EditText) findViewById(R.id.et_xq);
		// 提交
		tv_tj = (TextView) findViewById(R.id.tv_tj);

		//性别
		//创建RadioGroup对象
		radiogroup = (RadioGroup) findViewById(R.id.radioGroup);
		radiomale = (RadioButton) findViewById(R.id.radioMale);
		radiofemale = (RadioButton) findViewById(R.id.radioFemale);
		//监听事件
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// The checked id is compared with each button's id; a cleared group reports -1,
				// which matches neither branch, so `sex` keeps its previous value.
				if(i==radiomale.getId()){
					sex=radiomale.getText().toString();
					Log.e("男_sex=", ""+sex);
				}else if(i==radiofemale.getId()){
					sex=radiofemale.getText().toString();
					Log.e("女_sex=", ""+sex);
				}

			}
		});
		// 返回键
		iv_back = (ImageView) findViewById(R.id.iv_left_jt);
		// All five views share this activity as listener, and onClick tells them apart by view id.
		iv_back.setOnClickListener(this);
		iv_ks.setOnClickListener(this);
		iv_wc.setOnClickListener(this);
		iv_dh.setOnClickListener(this);
		tv_tj.setOnClickListener(this);
	}
	/**
	 * 判断是否可用网络
	 * @param context
	 * @return true 表示网络可用
	 */
	public boolean isNetworkAvailable(Activity context) {
		// Returns true as soon as any network reports CONNECTED; a null service, a null array or
		// an empty array all fall through to false.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo networkInfo[] = connectivity.getAllNetworkInfo();
			if (networkInfo != null && networkInfo.length > 0) {
				for (int i = 0; i < networkInfo.length; i++) {
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Sends the values that onClick stored in the form fields just before calling this, so it must
	 * not be called before those fields are filled; the caller also shows the loading dialog,
	 * which only the callbacks below dismiss.
	 */
	private void affirm() {
		String url=Contants.URL_FAMIT;
		Log.e("url=提交=", ""+url);
		RequestParams params = new RequestParams();
		// Each key is the parameter name the endpoint expects; the description may be an empty
		// string because onClick does not require it.
		params.put("pname", name);// 姓名
		params.put("sex", sex);// 性别
		params.put("age",	 nianling);// 年龄
		params.put("mobile", dianhua);// 电话
		params.put("address", dizhi);// 地址
		params.put("description", miaoshu);// 详情

		HttpUtil.httpclient(url, params, new HttpHandler() {
			@Override
			public void onSuccess(String data) {
				pb.dismiss();
				// A null reply only closes the dialog, with no message to the user.
				if (data != null) {
					try {
						JSONObject jsonObject = new JSONObject(data);
						String result = jsonObject.getString("flag");
						// Flag "1" opens MainActivity and finishes this screen, "4" shows a
						// server-error toast, and any other value gives no feedback; a missing
						// "flag" key throws JSONException, which is only printed.
						if (result.equals("1")) {
							intent = new Intent(AdmissionHospotialActivity.this, MainActivity.class);
							startActivity(intent);
							finish();
							// The toast uses the application context, so it still shows after this
							// activity has finished.
							Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_LONG).show();
						} else if (result.equals("4")) {
							Toast.makeText(getApplicationContext(), "后台处理异常！", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(String error) {
				pb.dismiss();
				Toast.makeText(getApplicationContext(), "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismisses the loading dialog so it is not left attached to the window of a destroyed
		// activity.
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_jt:
			finish();//返回上一界面
			break;
		// Selecting a tab swaps both tab images and hides the other panel, so exactly one panel is
		// visible after any tab tap.
		case R.id.b_rl_jt:
			iv_ks.setBackgroundResource(R.drawable.ryfz_left);
			iv_wc.setBackgroundResource(R.drawable.ljty_cy);
			ll_jm_01.setVisibility(View.VISIBLE);
			ll_jm_02.setVisibility(View.GONE);
			break;
		case R.id.b_rl_ty:
			iv_ks.setBackgroundResource(R.drawable.ryfz_left1);
			iv_wc.setBackgroundResource(R.drawable.ljty_right);
			ll_jm_01.setVisibility(View.GONE);
			ll_jm_02.setVisibility(View.VISIBLE);
			break;
		// 电话
		case R.id.iv_dh_jt:
			// ACTION_CALL places the call directly instead of opening the dialer, which needs the
			// CALL_PHONE permission on the device.
			if (tell == null || tell == "") {
				Toast.makeText(getApplicationContext(),"网络发生异常,请重新尝试提交",
						Toast.LENGTH_SHORT).show();
			} else {
				Uri uri = Uri.parse("tel:" + tell);
				intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
			}
			break;

		// 提交
		case R.id.tv_tj:
			// Without a connected network no field is read and only the no-network toast is shown.
			if (isNetworkAvailable(this)) {
				name = et_xm.getText().toString().trim();// 姓名
				nianling = et_nl.getText().toString().trim();// 年龄
				dianhua = et_dh.getText().toString().trim();// 电话
				dizhi = et_dz.getText().toString().trim();// 地址
				miaoshu = et_xq.getText().toString().trim();// 详情

				// Checks run in the order name, age, sex, phone, address, and only the first
				// missing value is reported; for example, a filled name with a blank age shows
				// just the age prompt, even when sex and phone are also missing.
				if (name.equals("")) {
					Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT)
							.show();
				}
				else if (nianling.equals("")) {
					Toast.makeText(this, "请输入年龄", Toast.LENGTH_SHORT)
							.show();
				} else if (sex == null) {
					Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT)
							.show();
				} else if (dianhua.equals("")) {
					Toast.makeText(this, "请输入电话", Toast.LENGTH_SHORT)
							.show();
				} else if (dizhi.equals("")) {
					Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT)
							.show();
				} else {
					// This dialog is closed in the success or failure callback of affirm.
					pb.show();
					affirm();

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
