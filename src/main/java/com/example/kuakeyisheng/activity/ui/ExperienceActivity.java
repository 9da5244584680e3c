package com.example.kuakeyisheng.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.kuakeyisheng_android.R;

/**
 * Menu screen. Each image opens one service screen, and iv_xzan closes this one.
 */
public class ExperienceActivity extends Activity implements View.OnClickListener {

	ImageView tv_jtmz, tv_ryfz, tv_ypfw, tv_kfgh, tv_zywd, tv_xzan;
	private Intent intent;
	int ids;
	String customerMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_experiencei);

		intent = getIntent();

		tv_xzan = (ImageView) findViewById(R.id.iv_xzan);
		tv_jtmz = (ImageView) findViewById(R.id.iv_jtmz);
		tv_ryfz = (ImageView) findViewById(R.id.iv_ryfz);
		tv_ypfw = (ImageView) findViewById(R.id.iv_ypfw);
		tv_kfgh = (ImageView) findViewById(R.id.iv_kfgh);
		tv_zywd = (ImageView) findViewById(R.id.iv_zywd);
		tv_jtmz.setOnClickListener(this);
		tv_ryfz.setOnClickListener(this);
		tv_ypfw.setOnClickListener(this);
		tv_kfgh.setOnClickListener(this);
		tv_zywd.setOnClickListener(this);
		tv_xzan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Targets start with no extras, and this activity stays on the back stack, so leaving a
		// service screen returns here.
		switch (v.getId()) {
		case R.id.iv_jtmz:
			intent = new Intent(ExperienceActivity.this, FamitlDoctorActivity.class);// 表示我们希望执行的操作
			startActivity(intent);
			break;
		case R.id.iv_ryfz:
			intent = new Intent(ExperienceActivity.this,
					AdmissionHospotialActivity.class);// 表示我们希望执行的操作
			startActivity(intent);
			break;
		case R.id.iv_ypfw:
			intent = new Intent(ExperienceActivity.this,
					DrugTradingActivity.class);// 表示我们希望执行的操作
			startActivity(intent);
			break;
		case R.id.iv_kfgh:
			intent = new Intent(ExperienceActivity.this,
					RehabilitationCareActivity.class);// 表示我们希望执行的操作
			startActivity(intent);
			break;
		case R.id.iv_zywd:
			intent = new Intent(ExperienceActivity.this,
					TraditionalChineseActivity.class);// 表示我们希望执行的操作
			startActivity(intent);
			break;
		case R.id.iv_xzan:
			finish();
			break;
		}
	}

}
