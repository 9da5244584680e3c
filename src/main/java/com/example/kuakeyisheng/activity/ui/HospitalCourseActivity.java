/*
 * Shows a person's hospital stays for the "personRid" extra. An AsyncTask GETs URL_HOSPITAL with
 * "personRid=" appended, and onPostExecute parses the JSON, filling the name and code views and
 * building a Hospital list that HospitalAdapter renders. The loading dialog is shown in onCreate,
 * closed in onPostExecute, and dismissed again in onDestroy, which also cancels the task.
 */
package com.example.kuakeyisheng.activity.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuakeyisheng.brad.Hospital;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng.utile.Z_PopuWindou;
import com.example.kuakeyisheng_android.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalCourseActivity extends Activity implements View.OnClickListener {

	private Intent intent;
	private String personRid;
	/**
	 * Kept as a field so onDestroy can cancel a request still in flight.
	 */
	private AsyncTask<Void, Void, String> task = null;
	ListView lv_zljl;
	HospitalAdapter hospitalAdapter;
	/**
	 * Filled in onPostExecute and passed to the adapter as the same list object, so the adapter
	 * reads these entries.
	 */
	private List<Hospital> hospital = new ArrayList<Hospital>();
	TextView tv_name, tv_dah;
	ImageView iv_back;
	private Dialog pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_hospitalcourse);
		intent = getIntent();
		personRid = intent.getStringExtra("personRid");
		pb = Z_PopuWindou
				.createLoadingDialog(HospitalCourseActivity.this, "");
		// Shown before gethttp_Hospital starts so it covers the whole request; onPostExecute
		// dismisses it.
		pb.show();
		lv_zljl = (ListView) findViewById(R.id.lv_zyjl);
		tv_name = (TextView) findViewById(R.id.c_name_02);
		tv_dah = (TextView) findViewById(R.id.c_zd_02);
		gethttp_Hospital();
		iv_back = (ImageView) findViewById(R.id.iv_left_sd);
		iv_back.setOnClickListener(this);
	}

	private void gethttp_Hospital() {
		task = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				pb.dismiss();
				// Null (a non-200 status or an exception in doInBackground) and an empty object
				// "{}" both count as failure and show the toast instead of a list.
				if (result != null && !result.equals("{}")) {
					Log.e("result=", ""+result);
					try {
						JSONObject object = new JSONObject(result);
						String pClinicsInfos = object
								.getString("hospitalizedInfoes");
						String pname = object.getString("pname");
						String personCode = object.getString("personCode");
						tv_name.setText(pname);
						tv_dah.setText(personCode);
						JSONArray person = new JSONArray(pClinicsInfos);
						Log.e("person==", ""+person);
						// Each array element becomes one Hospital with four string fields. A
						// missing key throws and skips to the catch before setAdapter runs, so no
						// rows are shown, while the name and code set above stay on screen.
						for (int i = 0; i < person.length(); i++) {
							Hospital hospitals = new Hospital();
							JSONObject ob = person.getJSONObject(i);
							hospitals.setHospitalizedCause(ob
									.getString("hospitalizedCause"));
							hospitals.setHospitalizedDate(ob
									.getString("hospitalizedDate"));
							hospitals.setHospitalName(ob
									.getString("hospitalName"));
							hospitals.setDoctorName(ob.getString("doctorName"));
							hospital.add(hospitals);
						}
						hospitalAdapter = new HospitalAdapter(
								HospitalCourseActivity.this, hospital);
						lv_zljl.setAdapter(hospitalAdapter);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(HospitalCourseActivity.this, "网络发生异常,请重新尝试提交",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				String url = Contants.URL_HOSPITAL + "personRid=" + personRid;
				Log.e("url===", ""+url);
				try {
					HttpGet httpGet = new HttpGet(url);
					HttpClient client = new DefaultHttpClient();
					HttpResponse response = client.execute(httpGet);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						result = EntityUtils.toString(response.getEntity(),
								"UTF-8");
						return result;
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
					return result;
				}
				return result;
			}
		};
		task.execute();
	}

	/**
	 * Renders one a_hospital row per Hospital in the given list. getItemId returns the position
	 * itself.
	 */
	private class HospitalAdapter extends BaseAdapter {
		private LayoutInflater myInflater;
		private List<Hospital> list;
		private Context context;

		public HospitalAdapter(HospitalCourseActivity context,
				List<Hospital> list) {
			super();
			this.myInflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolde holde = null;
			// A new row is inflated only when there is no recycled view. Otherwise the holder
			// saved in the view's tag is reused, which avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.a_hospital, null);
				holde = new ViewHolde();
				holde.tv_time = (TextView) convertView
						.findViewById(R.id.hospital_01);
				holde.tv_ys = (TextView) convertView
						.findViewById(R.id.hospital_02);
				holde.tv_fs = (TextView) convertView
						.findViewById(R.id.hospital_03);
				holde.tv_jg = (TextView) convertView
						.findViewById(R.id.hospital_04);
				convertView.setTag(holde);
			} else {
				holde = (ViewHolde) convertView.getTag();
			}
			// Fills hospital_01 to hospital_04 with the date, cause, hospital name and doctor
			// name, in that order.
			holde.tv_time.setText(list.get(position).getHospitalizedDate());
			holde.tv_ys.setText(list.get(position).getHospitalizedCause());
			holde.tv_fs.setText(list.get(position).getHospitalName());
			holde.tv_jg.setText(list.get(position).getDoctorName());
			return convertView;
		}
	}

	/**
	 * Caches the four text views of a row. The holder is stored as the row view's tag.
	 */
	public final class ViewHolde {
		public TextView tv_time;
		public TextView tv_ys;
		public TextView tv_fs;
		public TextView tv_jg;
	}

	@Override
	protected void onDestroy() {
		// cancel(true) interrupts the background request; AsyncTask then calls onCancelled instead
		// of onPostExecute, so no views are touched after destruction.
		task.cancel(true);
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_sd:
			finish();
			break;

		default:
			break;
		}
	}

}
