/*
 * A form for requesting home rehabilitation that collects name, age, sex, phone, address and a
 * description. It sends them to Contants.URL_FAMIT through HttpUtil. Two image buttons swap which
 * of two layouts is visible, and a phone button dials the number BaseApplication supplies. On
 * submit, onClick checks connectivity, reads and trims the fields, and validates them in a fixed
 * order. It then shows the loading dialog and calls affirm, which reads the fields already stored
 * on the activity. A reply whose flag is "1" opens MainActivity and closes this screen.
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

// 家庭康复
public class RehabilitationCareActivity extends Activity implements View.OnClickListener {
	private RadioGroup radiogroup;
	private RadioButton radiomale, radiofemale;
	private Intent intent; // 首先声明一个Intent对象
	private ImageView iv_ks, iv_wc, iv_back;// 开始与完成的按钮
	private ImageView iv_dh;// 电话按钮
	private EditText et_xm;// 申请人姓名
	private EditText et_nl;// 年龄
	private EditText et_dh;// 电话
	private EditText et_dz;// 地址
	private EditText et_xq;// 详情
	private TextView tv_tj;// 提交按钮
	LinearLayout ll_jm_01, ll_jm_02;// 线性布局
	RelativeLayout r_ctlf, r_jksl, r_mxda, r_wwwq;
	int ids;
	// 电话号码
	String customerMobile, tell = null;
	/**
	 * sex is written only by the radio listener, so it stays null until a choice is made, and
	 * submit validation relies on that null.
	 */
	private String sex, name, nianling, dianhua, dizhi, miaoshu;
	private Dialog pb;// 加载圈

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_rehabilitation);
		intent = getIntent();
		// 获取电话号码
		tell = BaseApplication.getMobiles();
		pb = Z_PopuWindou.createLoadingDialog(this, "");
		ll_jm_01 = (LinearLayout) findViewById(R.id.ll_jt_01);
		ll_jm_02 = (LinearLayout) findViewById(R.id.ll_jt_02);
		// Only the first panel is forced visible here; the second keeps whatever visibility the
		// layout gives it until a toggle is tapped.
		ll_jm_01.setVisibility(View.VISIBLE);
		iv_ks = (ImageView) findViewById(R.id.b_rl_jt); // 开始
		iv_wc = (ImageView) findViewById(R.id.b_rl_ty);// 完成
		iv_dh = (ImageView) findViewById(R.id.iv_dh_jt); // 电话
		// 申请人姓名
		et_xm = (EditText) findViewById(R.id.et_xm);
		// 年龄
		et_nl = (EditText) findViewById(R.id.et_nl);
		// 电话号码
		et_dh = (EditText) findViewById(R.id.et_dh);
		// 地址
		et_dz = (EditText) findViewById(R.id.et_dz);
		// 详情
		et_xq = (EditText) findViewById(R.id.et_xq);
		// 提交按钮
		tv_tj = (TextView) findViewById(R.id.tv_tj);
		// 性别
		radiogroup = (RadioGroup) findViewById(R.id.radioGroup);
		radiomale = (RadioButton) findViewById(R.id.radioMale);
		radiofemale = (RadioButton) findViewById(R.id.radioFemale);
		// The stored sex is the button's label text, so whatever the layout shows is exactly what
		// the request sends.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 当点击选择男的选项时
				if (checkedId == radiomale.getId()) {
					sex = radiomale.getText().toString();
					Log.e("男_sex=", "" + sex);
				} else if (checkedId == radiofemale.getId()) {
					sex = radiofemale.getText().toString();
					Log.e("女_sex=", "" + sex);
				}

			}
		});

		iv_back = (ImageView) findViewById(R.id.iv_left_jt); // 左边返回
		iv_back.setOnClickListener(this);
		iv_ks.setOnClickListener(this);
		iv_wc.setOnClickListener(this);
		iv_dh.setOnClickListener(this);
		tv_tj.setOnClickListener(this);
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param activity
	 * @return
	 */
	public boolean isNetworkAvailable(Activity activity) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		boolean isNetWork = false;
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return isNetWork;
	}

	// 提交确认
	private void affirm() {
		String url = Contants.URL_FAMIT;// 路径url
		Log.e("url=提交=", "" + url);
		// 创建请求参数实体
		RequestParams params = new RequestParams();
		// 传递数据名字和数据
		params.put("pname", name);
		params.put("sex", sex);
		params.put("age", nianling);
		params.put("mobile", dianhua);
		params.put("address", dizhi);
		params.put("description", miaoshu);
		HttpUtil.httpclient(url, params, new HttpHandler() {
			@Override
			public void onSuccess(String result) {
				// The dialog is dismissed here and in onFailure. Only flag "1" and flag "4" give
				// feedback; any other flag shows nothing.
				pb.dismiss();
				if (result != null) {
					try {
						JSONObject obj = new JSONObject(result);
						// A reply without "flag" throws and is only logged; the dialog is already
						// dismissed, so the user sees no message.
						String flag = obj.getString("flag");
						// 判断是否数据都已提交
						if (flag.equals("1")) {
							intent = new Intent(RehabilitationCareActivity.this, MainActivity.class);
							startActivity(intent);
							finish();
							// The toast uses the application context, so it still appears after
							// finish closes this activity.
							Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_LONG).show();
						} else {
							if (flag.equals("4")) {
								Toast.makeText(getApplicationContext(), "后台处理异常！", Toast.LENGTH_LONG).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(String result) {
				pb.dismiss();
				Toast.makeText(getApplicationContext(), "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Covers the case where the activity is destroyed while a request is still pending and its
		// callback has not yet dismissed the dialog.
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_jt:// 左边箭头返回
			finish();
			break;
		// The two buttons act as a pair of tabs: each swaps both images to its selected or
		// unselected drawable and shows exactly one of the two panels.
		case R.id.b_rl_jt:// 行动不便开始按钮
			iv_ks.setBackgroundResource(R.drawable.kfgh_left);
			iv_wc.setBackgroundResource(R.drawable.ljty_cy);
			ll_jm_01.setVisibility(View.VISIBLE);
			ll_jm_02.setVisibility(View.GONE);
			break;
		case R.id.b_rl_ty:// 行动不便完成
			iv_ks.setBackgroundResource(R.drawable.kfgh_left1);
			iv_wc.setBackgroundResource(R.drawable.ljty_right);
			ll_jm_01.setVisibility(View.GONE);
			ll_jm_02.setVisibility(View.VISIBLE);
			break;

		case R.id.iv_dh_jt:// 电话
			// A null or empty number shows the network-error toast instead of dialing. ACTION_CALL
			// dials directly, which requires the CALL_PHONE permission.
			if (tell != null && !tell.equals("")) {
				Uri uri = Uri.parse("tel:" + tell);
				intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_tj:// 提交按钮

			// Validation stops at the first missing field in the order name, age, sex, phone,
			// address. For example, with name "Li" and an empty age, only the age toast appears
			// and no request is sent. The description may be empty.
			if (isNetworkAvailable(this)) {
				name = et_xm.getText().toString().trim();
				nianling = et_nl.getText().toString().trim();
				dianhua = et_dh.getText().toString().trim();
				dizhi = et_dz.getText().toString().trim();
				miaoshu = et_xq.getText().toString().trim();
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
					// Shown just before the request. affirm's onSuccess or onFailure dismisses it.
					pb.show();// 加载圈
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
