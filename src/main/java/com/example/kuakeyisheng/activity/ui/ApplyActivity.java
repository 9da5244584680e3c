/*
 * Shows a screen with two tabbed panels, the second holding a list of user evaluations loaded from
 * the server. onCreate shows the loading dialog, wires the views and starts gethttp_yhpj, which
 * runs an AsyncTask: the background step does an HTTP GET and returns the body only on status 200,
 * and the UI-thread step closes the dialog, parses the "rows" array into Apply objects and binds
 * them through ApplyAdapter. The task is kept in a field so onDestroy can cancel it. The phone
 * icon dials the number read from BaseApplication.
 */
package com.example.kuakeyisheng.activity.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuakeyisheng.brad.Apply;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng.utile.BaseApplication;
import com.example.kuakeyisheng.utile.Z_PopuWindou;
import com.example.kuakeyisheng_android.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyActivity extends Activity implements View.OnClickListener {
	// 左侧图标
	private ImageView iv_back;

	private ImageView iv_dh;// 电话
	private ImageView iv_ks;// 第一页标签
	private ImageView iv_wc;// 第二页标签
	private ListView lv_yhpj;
	LinearLayout ll_jm_01;
	LinearLayout ll_jm_02;
	RelativeLayout r_ctlf;
	RelativeLayout r_jksl;
	RelativeLayout r_mxda;
	RelativeLayout r_wwwq;

	private Intent intent;
	private Dialog pb;
	String tell = null;
	int ids;
	/**
	 * Kept so onDestroy can cancel a request still running when the screen closes.
	 */
	private AsyncTask<Void, Void, String> task = null;
	/**
	 * Filled by onPostExecute and handed to the adapter by reference, so adapter and activity read
	 * the same list.
	 */
	private List<Apply> apply = new ArrayList<Apply>();
	ApplyAdapter applyAdapter;
	String customerMobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_apply);
		intent = getIntent();
		tell = BaseApplication.getMobiles();
		pb = Z_PopuWindou.createLoadingDialog(this, "");
		// Shown before the request starts; onPostExecute dismisses it on both success and failure.
		pb.show();
		// 列表
		lv_yhpj = (ListView) findViewById(R.id.lv_yhpj);
		// 第一页
		ll_jm_01 = (LinearLayout) findViewById(R.id.ll_xs_01);
		// 第二页
		ll_jm_02 = (LinearLayout) findViewById(R.id.ll_xs_02);
		ll_jm_01.setVisibility(View.VISIBLE);

		// 第一页标签
		iv_ks = (ImageView) findViewById(R.id.b_rl_ks);
		// 第二页标签
		iv_wc = (ImageView) findViewById(R.id.b_rl_wc);

		// 电话
		iv_dh = (ImageView) findViewById(R.id.iv_dh_sq);
		// 返回键
		iv_back = (ImageView) findViewById(R.id.iv_left_sq);

		iv_back.setOnClickListener(this);
		iv_ks.setOnClickListener(this);
		iv_wc.setOnClickListener(this);
		iv_dh.setOnClickListener(this);

		/********************* 用户评价 **************************************/
		gethttp_yhpj();
	}

	/**
	 * Builds a new AsyncTask and starts it on each call; it is called only from onCreate.
	 */
	private void gethttp_yhpj() {
		task = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(String result) {
				pb.dismiss();
				// A null result covers both a non-200 status and any exception in the request; an
				// empty JSON object "{}" is treated the same way and gets the same error toast.
				if (result != null && !result.equals("{}")) {
					Log.e("result=", ""+result);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						// getString returns the array's JSON text, which is then parsed again into
						// a JSONArray.
						String rows = jsonObject.getString("rows");
						JSONArray arr = new JSONArray(rows);
						Log.e("rows==", ""+arr);
						// Every element must have createDate, pname and content; a missing key
						// throws JSONException, leaving the items already added in the list but
						// skipping setAdapter, so nothing is displayed.
						for (int i = 0; i < arr.length(); i++) {
							Apply applys = new Apply();
							JSONObject ob = arr.getJSONObject(i);

							applys.setCreateDate(ob.getString("createDate"));
							applys.setPname(ob.getString("pname"));
							applys.setContent(ob.getString("content"));
							apply.add(applys);
						}

						// The adapter is created only after the whole array has been parsed, so
						// the list appears in one step.
						applyAdapter = new ApplyAdapter(ApplyActivity.this, apply);
						lv_yhpj.setAdapter(applyAdapter);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(ApplyActivity.this, "网络发生异常,请重新尝试提交",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				String url=Contants.URL_APPLY;
				Log.e("url===", ""+url);
				// Runs on a background thread, because network calls on the main thread are
				// refused on Android.
				try {
					HttpGet httpGet = new HttpGet(url);
					DefaultHttpClient httpclient = new DefaultHttpClient();
					HttpResponse httpResponse = httpclient.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						// The body is decoded as UTF-8 whatever charset the response declares.
						result = EntityUtils.toString(httpResponse.getEntity(),
								"UTF-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				return result;
			}
		};

		task.execute();
	}
	@Override
	protected void onDestroy() {
		// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the dialog would
		// never be dismissed there; it is dismissed here instead.
		task.cancel(true);
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_sq:
			finish();
			break;
		// Tapping a tab swaps the two tab images and shows only its own panel.
		case R.id.b_rl_ks:
			iv_ks.setBackgroundResource(R.drawable.hyjr_fwjs2);
			iv_wc.setBackgroundResource(R.drawable.hyjr_yhpi1);
			ll_jm_01.setVisibility(View.VISIBLE);
			ll_jm_02.setVisibility(View.GONE);
			break;
		case R.id.b_rl_wc:
			iv_wc.setBackgroundResource(R.drawable.hyjr_yhpi2);
			iv_ks.setBackgroundResource(R.drawable.hyjr_fwjs1);
			ll_jm_01.setVisibility(View.GONE);
			ll_jm_02.setVisibility(View.VISIBLE);
			break;
		// 电话
		case R.id.iv_dh_sq:
			// ACTION_CALL dials immediately and needs the CALL_PHONE permission on the device.
			if (tell == null || tell == "") {
				Toast.makeText(ApplyActivity.this, "网络发生异常,请重新尝试提交",
						Toast.LENGTH_SHORT).show();
			} else {
				Uri uri = Uri.parse("tel:" + tell);
				intent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Renders each Apply as a row showing its name, date and comment, reusing recycled rows
	 * through a view holder.
	 */
	class ApplyAdapter extends BaseAdapter implements ListAdapter {
		private LayoutInflater myInflater;
		private Context context;
		private List<Apply> record;

		public ApplyAdapter(ApplyActivity othert,List<Apply> lists) {
			this.myInflater = LayoutInflater.from(othert);
			this.context = othert;
			this.record = lists;
		}

		@Override
		public int getCount() {
			return record.size();
		}

		@Override
		public Object getItem(int position) {
			return record.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the id because Apply items carry no id of their own here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HealthHolde holder;
			// A new row is inflated only when the ListView has no recycled view; recycled rows
			// bring their holder back through the view tag.
			if (convertView == null) {
				// Inflating with a null parent means the row's root layout parameters from the XML
				// are not applied.
				convertView = LayoutInflater.from(context).inflate(R.layout.a_apply, null);
				holder = new HealthHolde();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_namess);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_times);
				holder.tv_pinglun = (TextView) convertView.findViewById(R.id.tv_pingluns);
				convertView.setTag(holder);
			} else {
				holder = (HealthHolde) convertView.getTag();
			}
			holder.tv_name.setText(record.get(position).getPname());
			holder.tv_time.setText(record.get(position).getCreateDate());
			holder.tv_pinglun.setText(record.get(position).getContent());
			return convertView;
		}
	}

	/**
	 * Caches a row's three TextViews so getView avoids calling findViewById again for recycled
	 * rows.
	 */
	public final class HealthHolde {
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_pinglun;
	}
}
