/*
 * Acts as a menu screen: each of five images opens a different service activity through an
 * explicit Intent, and a sixth image closes this screen. All six share one click listener that
 * tells them apart by view id. The opened activities run on top of this one, so returning from
 * them comes back here.
 */
package com.example.kuakeyisheng.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.kuakeyisheng_android.R;

public class ExperienceActivity extends Activity implements View.OnClickListener {

	ImageView iv_jtmz, iv_ryfz, iv_ypfw, iv_kfgh, iv_zywd, iv_xzan;
	private Intent intent;
	int ids;
	String customerMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_experiencei);

		intent = getIntent();

		iv_xzan = (ImageView) findViewById(R.id.iv_xzan);
		iv_jtmz = (ImageView) findViewById(R.id.iv_jtmz);
		iv_ryfz = (ImageView) findViewById(R.id.iv_ryfz);
		iv_ypfw = (ImageView) findViewById(R.id.iv_ypfw);
		iv_kfgh = (ImageView) findViewById(R.id.iv_kfgh);
		iv_zywd = (ImageView) findViewById(R.id.iv_zywd);
		iv_jtmz.setOnClickListener(this);
		iv_ryfz.setOnClickListener(this);
		iv_ypfw.setOnClickListener(this);
		iv_kfgh.setOnClickListener(this);
		iv_zywd.setOnClickListener(this);
		iv_xzan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A view whose id is not in the list is ignored.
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
		// Closing only finishes this activity and leaves the screens beneath it on the back stack.
		case R.id.iv_xzan:
			finish();
			break;
		}
	}

}
