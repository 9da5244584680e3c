/*
 * Home screen that routes five image taps. The member tap reads the stored User's logeId from
 * LoginDB to choose between MemberActivity and LoginActivity, and the call tap dials the number
 * from BaseApplication when one is set. The other three open the experience, apply and pasture
 * screens. The back key needs two presses within two seconds to exit, which clears
 * PushDemoReceiver.isRun and ends the process.
 */
package com.example.kuakeyisheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.kuakeyisheng.activity.ui.ApplyActivity;
import com.example.kuakeyisheng.activity.ui.ExperienceActivity;
import com.example.kuakeyisheng.activity.ui.MemberActivity;
import com.example.kuakeyisheng.activity.ui.PastureActivity;
import com.example.kuakeyisheng.utile.BaseApplication;
import com.example.kuakeyisheng.utile.LoginDB;
import com.example.kuakeyisheng.utile.PushDemoReceiver;
import com.example.kuakeyisheng_android.R;

/**
 * 主界面
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private ImageView iv_sm, iv_xm, iv_zj, iv_sq, iv_mc;

	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always exceed the 2000 ms window.
	 */
	private long exitTime = 0;
	private Intent intent;
	/**
	 * Read once in onCreate, so a number set later in BaseApplication is not seen here.
	 */
	String tell = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		intent = getIntent();
		tell = BaseApplication.getMobiles();
		Log.e("tell=", "" + tell);
		iv_sm = (ImageView) findViewById(R.id.iv_sm);
		iv_xm = (ImageView) findViewById(R.id.iv_xm);
		iv_zj = (ImageView) findViewById(R.id.iv_zj);
		// iv_sq and iv_mc are bound to a_zuo and a_you, and the switch below matches those ids.
		iv_sq = (ImageView) findViewById(R.id.a_zuo);
		iv_mc = (ImageView) findViewById(R.id.a_you);

		iv_sm.setOnClickListener(this);
		iv_zj.setOnClickListener(this);
		iv_xm.setOnClickListener(this);
		iv_sq.setOnClickListener(this);
		iv_mc.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_sm:
			LoginDB loginbd = new LoginDB(MainActivity.this);
			// A non-null logeId, as LoginActivity stores, opens MemberActivity; the null that
			// ForgetActivity stores sends the user to LoginActivity.
			String logeId=loginbd.getUser().getLogeId();
			if ( logeId != null&& logeId != "") {
				
				intent=new Intent(MainActivity.this,MemberActivity.class);
				startActivity(intent);
			}else{
				
				intent=new Intent(MainActivity.this,LoginActivity.class);
				startActivity(intent);
				
			}
		
			break;
		case R.id.iv_zj:

			if (tell != null && tell != "") {

				Uri uri = Uri.parse("tel:" + tell);
				intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
			} else {

				Toast.makeText(getApplicationContext(),
						"网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case R.id.iv_xm:
			intent=new Intent(MainActivity.this,ExperienceActivity.class);
			startActivity(intent);
			break;
		case R.id.a_zuo:

			intent=new Intent(this,ApplyActivity.class);
			startActivity(intent);
			break;
		case R.id.a_you:

			intent = new Intent(this, PastureActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only ACTION_DOWN is consumed. Example: a first press at 10000 ms shows the toast and
			// sets exitTime; a second at 11500 ms comes 1500 ms later, within 2000, so the app
			// exits.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				handled = true;
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					PushDemoReceiver.isRun = false;
					finish();
					System.exit(0);
				}
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}
}
