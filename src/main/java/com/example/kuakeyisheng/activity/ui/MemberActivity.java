/*
 * Acts as a home menu. On creation it reads the stored user through LoginDB and publishes that
 * user's rid through BaseApplication.setRid. Five icons each open MembersHomeActivity with a
 * different "idp" string from "0" to "4". The iv_anxz icon closes this screen instead of opening
 * another one.
 */
package com.example.kuakeyisheng.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.kuakeyisheng.utile.BaseApplication;
import com.example.kuakeyisheng.utile.LoginDB;
import com.example.kuakeyisheng_android.R;

/**
 * 首页页面 
 */
public class MemberActivity extends Activity implements View.OnClickListener{
	int ids;
	ImageView  iv_anxz,iv_jtmz,iv_ryfz,iv_ypfw,iv_kfgh,iv_zywd;
	String customerMobile;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_details);
		intent=getIntent();
        LoginDB loginbd=new LoginDB(MemberActivity.this);
        // Runs on every creation, so the application-wide rid always follows whatever user LoginDB
        // currently holds.
        BaseApplication.setRid(loginbd.getUser().getRid());
		iv_anxz=(ImageView) findViewById(R.id.iv_anxz);
		iv_jtmz=(ImageView) findViewById(R.id.iv_jtmz);
		iv_ryfz=(ImageView) findViewById(R.id.iv_ryfz);
		iv_ypfw=(ImageView) findViewById(R.id.iv_ypfw);
		iv_kfgh=(ImageView) findViewById(R.id.iv_kfgh);
		iv_zywd=(ImageView) findViewById(R.id.iv_zywd);
		iv_jtmz.setOnClickListener(this);
		iv_ryfz.setOnClickListener(this);
		iv_ypfw.setOnClickListener(this);
		iv_kfgh.setOnClickListener(this);
		iv_zywd.setOnClickListener(this);
		iv_anxz.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_jtmz://家庭名片
             intent=new Intent(MemberActivity.this, MembersHomeActivity.class);
             // idp is passed as a String, not an int, so the receiving screen must read it with
             // getStringExtra; each icon maps to one fixed value.
             intent.putExtra("idp", "0");
             startActivity(intent);
			break;
		case R.id.iv_ryfz:
			 intent=new Intent(MemberActivity.this, MembersHomeActivity.class);
             // Same target as the other icons, told apart only by idp "1".
             intent.putExtra("idp", "1");
             startActivity(intent);
			break;
		case R.id.iv_ypfw://医嘱跟进
			 intent=new Intent(MemberActivity.this, MembersHomeActivity.class);
             intent.putExtra("idp", "2");
             startActivity(intent);
			break;
		case R.id.iv_kfgh://康复管家
			intent=new Intent(MemberActivity.this, MembersHomeActivity.class);
             intent.putExtra("idp", "3");
             startActivity(intent);
			break;
		case R.id.iv_zywd://专业问答
			intent=new Intent(MemberActivity.this, MembersHomeActivity.class);
             intent.putExtra("idp", "4");
             startActivity(intent);
			break;
		case R.id.iv_anxz://安心指 
			// This icon does not navigate anywhere; it ends this activity and returns to the
			// previous screen.
			finish();
			break;
		default:
			break;
		}
	}
	
}
