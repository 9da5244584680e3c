/*
 * Shows one member's detail screen from the name, code, id and image address passed in the
 * starting Intent. onCreate copies those extras into fields and fills the labels. It then starts a
 * background thread that downloads the avatar through getHttpBitmap and posts it back to the UI
 * thread. A five-cell grid, built from the parallel images and Names arrays, opens a record screen
 * for each cell. The zoom icon opens the health-record screen, and the back icon finishes.
 */
package com.example.kuakeyisheng.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.kuakeyisheng_android.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MembersHomeXqActivity extends Activity implements View.OnClickListener {
	ImageView iv_tz, iv_tx, iv_back;// 头像、放大镜
	TextView tv_name, tv_bianhao;// 用户名、编号
	LinearLayout lr_jx01, lr_jx02, lr_jx03;
	private Intent intent;
	private String imageurl,pname,pid,personCode;

	private GridView mGridView;

	/**
	 * Parallel to Names: entry i is the icon for label i, so both arrays must keep the same order
	 * and at least the same length, and each pair's grid position is the case number handled in
	 * onItemClick.
	 */
	private int[] images = { R.drawable.grjkda_jzjl, R.drawable.grjkda_zzjl,
			R.drawable.grjkda_zyjl, R.drawable.grjkda_jtjkda,
			R.drawable.grjkda_grtjjg, };
	private String[] Names = { "就诊记录", "转诊记录", "住院记录", "家庭健康档案", "个人体检结果" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_hyhomexq);
	

		// The extras are copied into fields first because the intent field is later overwritten by
		// the click handlers with the outgoing Intents.
		intent = getIntent();
		imageurl = intent.getStringExtra("imageurl");
		pname= intent.getStringExtra("pname");
		pid= intent.getStringExtra("pid");
		personCode=intent.getStringExtra("personCode");
		Log.e("imageurl=", "" + imageurl);
		
		iv_tz = (ImageView) findViewById(R.id.iv_tz);
		iv_tx = (ImageView) findViewById(R.id.iv_txe);
		tv_name = (TextView) findViewById(R.id.tv_namet);
		tv_bianhao=(TextView) findViewById(R.id.tv_bianhao);
		tv_name.setText(pname);
		tv_bianhao.setText(personCode);
		

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread because getHttpBitmap blocks on the network; bitmap is
				// null when the address is malformed or the download or decode fails.
				final Bitmap bitmap = getHttpBitmap(imageurl);
				// 睡眠
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// setImageBitmap must run on the UI thread, so the result is posted to the view; a
				// null bitmap clears the image.
				iv_tx.post(new Runnable() {
					@Override
					public void run() {
						iv_tx.setImageBitmap(bitmap);
					}
				});
			}
		}).start();

		iv_back = (ImageView) findViewById(R.id.iv_left_fd);
		iv_back.setOnClickListener(this);
		iv_tz.setOnClickListener(this);

		mGridView = (GridView) findViewById(R.id.home_gridview);
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		// Builds one map per label with the keys the SimpleAdapter binds below: ItemImageView goes
		// to gridview_image and ItemTextView to gridview_text.
		for (int i = 0; i < Names.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImageView", images[i]);
			map.put("ItemTextView", Names[i]);
			data.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
				R.layout.a_griditem, new String[] { "ItemImageView",
						"ItemTextView" }, new int[] { R.id.gridview_image,
						R.id.gridview_text });
		mGridView.setAdapter(simpleAdapter);// 配置适配器

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				switch (position) {
				case 0:
					intent = new Intent(MembersHomeXqActivity.this,MedicalRecordsActivity.class);//病历列表
					intent.putExtra("personRid",pid);
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(MembersHomeXqActivity.this,ReferralRecordsActivity.class);
					intent.putExtra("personRid",pid);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(MembersHomeXqActivity.this,HospitalCourseActivity.class);
					intent.putExtra("personRid",pid);
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(MembersHomeXqActivity.this,FamilyHealthRecordActivity.class);
					startActivity(intent);
					break;
				case 4:
					intent = new Intent(MembersHomeXqActivity.this,HospitalPersonalActivity.class);//体检记录
					intent.putExtra("personRid",pid);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * Returns null instead of throwing: a malformed address returns before any connection, and an
	 * IOException while connecting or reading is logged and yields null.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (myFileUrl == null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			// A timeout of 0 means no connect timeout, so connect can wait indefinitely.
			conn.setConnectTimeout(0);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream returns null when the bytes are not a decodable image, and the caller
			// hands that null to the view unchanged.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_fd:
			finish();
			break;
		case R.id.iv_tz:
			intent = new Intent(MembersHomeXqActivity.this,
					PersonalHealthRecordsActivity.class);//健康档案
			// Sends the id under the key tid, while the grid targets receive the same id under
			// personRid.
			intent.putExtra("tid", pid);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
