/*
 * Loads one family's health record from the server and shows it. onCreate shows a loading dialog
 * and starts an AsyncTask that issues an HTTP GET keyed by the family rid from BaseApplication.
 * onPostExecute closes the dialog, fills seven header text views from top-level JSON keys, and
 * turns the familyInfoes array into Family objects. Those objects are shown through FamilyAdapter,
 * which reuses row views through a ViewHolde tag. onDestroy cancels the task and closes the
 * dialog.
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

import com.example.kuakeyisheng.brad.Family;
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

public class FamilyHealthRecordActivity extends Activity implements
		View.OnClickListener {

	TextView tv_jdh, tv_jdrq, tv_jddw, tv_hzxm, tv_jtrs, tv_zrys, tv_jdhs;
	ListView lv_zljl;
	private Dialog pb;
	ImageView iv_back;
	private Intent intent;
	private String rid;
	FamilyAdapter familyAdapter;
	/** 异步加载用到的连接方法 **/
	private AsyncTask<Void, Void, String> task = null;
	// 家庭成员
	private List<Family> family = new ArrayList<Family>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_familyhealthrecord);

		intent = getIntent();
		// The rid is read once here and used later in the request URL.
		rid = BaseApplication.getRid();

		// 进度条
		pb = Z_PopuWindou.createLoadingDialog(
				FamilyHealthRecordActivity.this, "");
		// The dialog is shown before the request starts and closed in onPostExecute, whatever the
		// result.
		pb.show();

		lv_zljl = (ListView) findViewById(R.id.lv_jtjkda);

		tv_jdh = (TextView) findViewById(R.id.a_bh_02);
		tv_jdrq = (TextView) findViewById(R.id.a_rt_02);
		tv_jddw = (TextView) findViewById(R.id.b_jk_02);
		tv_hzxm = (TextView) findViewById(R.id.c_hz_02);
		tv_jtrs = (TextView) findViewById(R.id.c_rs_02);
		tv_zrys = (TextView) findViewById(R.id.d_ys_02);
		tv_jdhs = (TextView) findViewById(R.id.d_hs_02);

		gethttp_family();

		// 左边返回上一个界面
		iv_back = (ImageView) findViewById(R.id.iv_left_bv);
		iv_back.setOnClickListener(this);
	}

	/**
	 * 查询家庭健康档案信息
	 */
	private void gethttp_family() {
		task = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(Void... params) {

				// The rid is appended to the base URL after "familyRid=", so a rid of "12" yields
				// URL_FAMILY followed by "familyRid=12".
				String url = Contants.URL_FAMILY + "familyRid=" + rid;
				Log.e("url===", "" + url);

				String response = null;
				try {
					HttpGet get = new HttpGet(url);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse hResponse = client.execute(get);
					// Only a 200 status reads the body; any other status leaves response null.
					if (hResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

						response = EntityUtils.toString(hResponse.getEntity(),
								"UTF-8");
					}

				} catch (Exception e) {
					// Any failure, network or parsing of the entity, also yields null, which
					// onPostExecute reports with a toast.
					response = null;
					e.printStackTrace();
				}
				return response;
			}

			@Override
			protected void onPostExecute(String result) {

				pb.dismiss();
				// A null body and an empty JSON object are both treated as failure.
				if ((result == null) || (result.equals("{}"))) {
					Toast.makeText(FamilyHealthRecordActivity.this,
							"网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
				} else {
					Log.e("result=", "" + result);
					try {
						JSONObject ds = new JSONObject(result);
						// The member array is read as a string and parsed again into a JSONArray
						// below. If any of these keys is missing, getString throws and nothing is
						// displayed.
						String pClinicsInfos = ds.getString("familyInfoes");
						String familyCode = ds.getString("familyCode");
						String createDate = ds.getString("createDate");
						String createOrg = ds.getString("createOrg");
						String familyMain = ds.getString("familyMain");
						String countPerson = ds.getString("countPerson");
						String doctorName = ds.getString("doctorName");
						String nurseName = ds.getString("nurseName");
						// Header fields are set before the member array is parsed, so a bad array
						// still leaves the header shown with an empty list.
						tv_jdh.setText(familyCode);// 建档号
						tv_jdrq.setText(createDate);// 建档日期
						tv_jddw.setText(createOrg);// 建档单位
						tv_hzxm.setText(familyMain);// 户主姓名
						tv_jtrs.setText(countPerson);// 家庭人数
						tv_zrys.setText(doctorName);// 责任医生
						tv_jdhs.setText(nurseName);// 建档护士

						// 解析家庭成员
						JSONArray person = new JSONArray(pClinicsInfos);
						Log.e("person==", "" + person);
						// Each element needs archivesPath, personCode and pname; a missing key
						// stops the loop at that element. Members parsed before it are added to
						// the list but never shown, because the adapter is set only after the
						// loop.
						for (int i = 0; i < person.length(); i++) {
							Family familys = new Family();
							JSONObject p_Info = person.getJSONObject(i);
							// 数据实体
							familys.setArchivesPath(p_Info.getString("archivesPath"));
							familys.setPersonCode(p_Info.getString("personCode"));// 居民编号
							familys.setPname(p_Info.getString("pname"));// 姓名
							family.add(familys);
						}
						// The adapter keeps the same list object that was filled above.
						familyAdapter = new FamilyAdapter(
								FamilyHealthRecordActivity.this, family);
						lv_zljl.setAdapter(familyAdapter);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		task.execute();
	}

	@Override
	protected void onDestroy() {
		// cancel(true) interrupts the background request, and a cancelled AsyncTask does not run
		// onPostExecute, so the views are not touched after destroy.
		task.cancel(true);
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_left_bv:
			finish();
			break;

		}

	}

	/**
	 * 家庭成员列表
	 */
	private class FamilyAdapter extends BaseAdapter {
		private LayoutInflater myInflater;
		private List<Family> list;
		private Context context;

		public FamilyAdapter(FamilyHealthRecordActivity others,
				List<Family> list) {
			myInflater = LayoutInflater.from(others);
			this.context = others;
			this.list = list;
		}

		@Override
		public int getCount() {
			// Row count tracks the list size.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolde holder = null;
			// Row layout is inflated only when no recycled view is offered; the three TextViews
			// are looked up once and cached in the tag.
			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(
						R.layout.a_family, null);

				holder = new ViewHolde();
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.family_01);
				holder.tv_ys = (TextView) convertView
						.findViewById(R.id.family_02);
				holder.tv_fs = (TextView) convertView
						.findViewById(R.id.family_03);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolde) convertView.getTag();
			}

			// Columns map as: first shows the person code, second the name, third the archive
			// path.
			holder.tv_time.setText(list.get(position).getPersonCode());
			holder.tv_ys.setText(list.get(position).getPname());
			holder.tv_fs.setText(list.get(position).getArchivesPath());
			return convertView;
		}
	}

	/**
	 * Holds one row's three TextViews so a recycled row skips findViewById.
	 */
	public final class ViewHolde {
		public TextView tv_time;
		public TextView tv_ys;
		public TextView tv_fs;
	}
}
