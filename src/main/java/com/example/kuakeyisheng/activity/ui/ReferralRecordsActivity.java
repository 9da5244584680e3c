/*
 * Shows the hospital transfer records of one person, whose id arrives in the "personRid" intent
 * extra. onCreate shows a loading dialog and starts an AsyncTask that GETs the records off the
 * main thread. Its onPostExecute dismisses the dialog, writes the name and code into two text
 * views, and turns each JSON array entry into a Referral in a shared list. ReferralAdapter then
 * renders that list row by row. onDestroy cancels the task and dismisses the dialog.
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

import com.example.kuakeyisheng.brad.Referral;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng.utile.Z_PopuWindou;
import com.example.kuakeyisheng_android.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferralRecordsActivity extends Activity implements View.OnClickListener {
	ListView lv_zljl;
	TextView tv_name;// 姓名
	private String personRid;
	ReferralAdapter referralAdapter;
	ImageView iv_back;// 左边
	private Intent intent;
	private AsyncTask<Void, Void, String> task = null;
	/**
	 * Filled only in onPostExecute and handed to the adapter as the same list object, so the
	 * adapter reads these entries directly.
	 */
	private List<Referral> referral = new ArrayList<Referral>();
	TextView tv_dah;// 档案号
	private Dialog pb;// 加载圈

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_referralrecords);
		intent = getIntent();
		personRid = intent.getStringExtra("personRid");
		// The dialog is shown before the request starts and is dismissed either in onPostExecute
		// or in onDestroy.
		pb = Z_PopuWindou.createLoadingDialog(this, "");
		pb.show();

		lv_zljl = (ListView) findViewById(R.id.lv_zzjl);// 查询列表
		tv_name = (TextView) findViewById(R.id.b_name_02);
		tv_dah = (TextView) findViewById(R.id.b_zd_02);// 档案号
		// 调用http获取转诊记录信息
		gethttp_Referral();
		iv_back = (ImageView) findViewById(R.id.iv_left_lk);// 左边
		iv_back.setOnClickListener(this);
	}

	/**
	 * 获取转诊记录信息
	 */
	private void gethttp_Referral() {
		task = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			// 主要是进行耗时操作,后台处理数据
			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				// personRid is appended as is, without URL encoding, so the base constant has to
				// already end where a query parameter can follow.
				String url = Contants.URL_REFERRAL + "personRid=" + personRid;// 转诊路径
				Log.e("url===", "" + url);
				try {
					HttpGet httpGet = new HttpGet(url);
					// 创建一个默认的httpclient客户端
					HttpClient httpclient = new DefaultHttpClient();
					HttpResponse httpResponse = httpclient.execute(httpGet);
					// 获取服务器响应实体
					StatusLine statusLine = httpResponse.getStatusLine();
					// Only HTTP 200 produces a body; any other status leaves result null, which
					// onPostExecute reports the same way as a network failure.
					if (statusLine.getStatusCode() == HttpURLConnection.HTTP_OK) {
						// 获取服务器响应数据,有中文需要解码
						result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
					}
				} catch (Exception e) {
					// Any exception, such as no connectivity or a read failure, also ends as null
					// rather than propagating.
					result = null;
					e.printStackTrace();
				}
				return result;
			}

			// onPostExecute返回参数定义的result结果 对doInBackground进行UI操作
			@Override
			protected void onPostExecute(String result) {
				pb.dismiss();
				// A null result and the literal empty object "{}" both fall through to the error
				// toast; nothing is parsed for them.
				if (result != null && !result.equals("{}")) {
					Log.e("result=", "" + result);
					try {
						JSONObject obj = new JSONObject(result);
						// 转诊信息列表
						String pClinicsInfos = obj.getString("movehospitalInfoes");
						// 姓名和档案号
						String pname = obj.getString("pname");
						String personCode = obj.getString("personCode");
						tv_name.setText(pname);
						tv_dah.setText(personCode);
						JSONArray person = new JSONArray(pClinicsInfos);
						Log.e("person==", "" + person);
						// If an entry lacks one of the four keys, getString throws mid-loop.
						// Entries added before it stay in the list, but the adapter is never
						// attached.
						for (int i = 0; i < person.length(); i++) {
							Referral referrals = new Referral();
							JSONObject ob = person.getJSONObject(i);
							referrals.setFromHospital(ob.getString("fromHospital"));// 转出医院
							referrals.setMoveHospitalCause(ob.getString("moveHospitalCause"));// 转诊事由
							referrals.setMoveHospitalDate(ob.getString("moveHospitalDate"));// 操作时间
							referrals.setToHospital(ob.getString("toHospital"));// 转入医院
							referral.add(referrals);

						}
						referralAdapter = new ReferralAdapter(ReferralRecordsActivity.this, referral);
						lv_zljl.setAdapter(referralAdapter);

						// 异常处理
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				} else {
					Toast.makeText(ReferralRecordsActivity.this, "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
				}

			}

		};
		task.execute();
	}

	@Override
	protected void onDestroy() {
		// cancel(true) may interrupt doInBackground, and AsyncTask then skips onPostExecute, so no
		// views are updated after destruction.
		task.cancel(true);
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_lk:// 左边返回
			finish();
			break;

		default:
			break;
		}
	}

	// 转诊记录
	private class ReferralAdapter extends BaseAdapter {
		private Context context;
		private List<Referral> list;
		private LayoutInflater myInflater;

		public ReferralAdapter(ReferralRecordsActivity context, List<Referral> list) {
			myInflater = LayoutInflater.from(context);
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
			// The id is just the position, because records have no stable key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolde holder = null;
			// Standard holder recycling: rows are inflated and looked up once, and recycled rows
			// reuse the tagged holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.a_referral, null);
				holder = new ViewHolde();
				holder.tv_time = (TextView) convertView.findViewById(R.id.referral_01);
				// 转诊原因
				holder.tv_ys = (TextView) convertView.findViewById(R.id.referral_02);
				// 转出机构
				holder.tv_fs = (TextView) convertView.findViewById(R.id.referral_03);
				// 转入机构
				holder.tv_jg = (TextView) convertView.findViewById(R.id.referral_04);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolde) convertView.getTag();
			}
			holder.tv_time.setText(list.get(position).getMoveHospitalDate());// 操作时间
			holder.tv_ys.setText(list.get(position).getMoveHospitalCause());// 转诊原因
			holder.tv_fs.setText(list.get(position).getFromHospital());// 转出机构
			holder.tv_jg.setText(list.get(position).getToHospital());// 转入机构
			return convertView;
		}
	}

	public final class ViewHolde {
		public TextView tv_time;
		public TextView tv_ys;
		public TextView tv_fs;
		public TextView tv_jg;
	}
}
