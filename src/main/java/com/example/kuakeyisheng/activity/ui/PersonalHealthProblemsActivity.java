/*
 * Loads one family's health record and lists its members. The family id comes from
 * BaseApplication.getRid(), not from the launching intent. onCreate shows a loading dialog and
 * starts gethttp_family. Its background GET fetches the record, and its UI-thread callback fills
 * the two header text views and binds a FamilysAdapter over the parsed entries. onDestroy cancels
 * the fetch and dismisses the dialog, and the back image finishes the activity.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuakeyisheng.brad.Familys;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng.utile.BaseApplication;
import com.example.kuakeyisheng.utile.Z_PopuWindou;
import com.example.kuakeyisheng_android.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalHealthProblemsActivity extends Activity implements OnClickListener{

	ListView lv_grjkwt;
	private Intent intent;
	private String rid;
	private AsyncTask<Void, Void, String> task = null;
	/**
	 * Filled by the fetch callback and shared with the adapter.
	 */
	private List<Familys> family = new ArrayList<Familys>();
	ImageView iv_back;//返回
	private Dialog pb;
	FamilysAdapter familyAdapter;
	TextView tv_dah,tv_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_personalhealthproblems);
		
		intent = getIntent();
		rid = BaseApplication.getRid();
		
		pb = Z_PopuWindou.createLoadingDialog(this, "");
		pb.show();
		
		lv_grjkwt = (ListView) findViewById(R.id.lv_grjkwt);
		tv_name = (TextView) findViewById(R.id.a_xm_02);
		tv_dah = (TextView) findViewById(R.id.a_jk_02);
		gethttp_family();
		
		iv_back = (ImageView) findViewById(R.id.iv_left_mn);
		iv_back.setOnClickListener(this);
	}

	
	private void gethttp_family() {

		task = new AsyncTask<Void, Void, String>() {
			// 该方法运行在UI线程
			protected void onPreExecute() {
				super.onPreExecute();
			}

			// 该方法运行在UI线程，可以更新UI
			protected void onPostExecute(String result) {
				// Dismissed before the result is checked, so it closes on success and failure
				// alike.
				pb.dismiss();
				
				// Null covers both a thrown request and a non-200 status; "{}" is treated as a
				// failure too.
				if (result == null || result.equals("{}")) {
					Toast.makeText(PersonalHealthProblemsActivity.this, "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
				} else {
					// 请求成功
					Log.e("result=", ""+result);
					try {

						JSONObject object =new JSONObject(result);
						// All three keys must be present; a missing one throws JSONException
						// before the headers are set, and the catch only logs it.
						String familyInfoes =object.getString("familyInfoes");
						String familyCode =object.getString("familyCode");
						String createDate =object.getString("createDate");
						
						tv_name.setText(familyCode);
						tv_dah.setText(createDate);
						
						// familyInfoes is read as text and parsed again as an array; a missing key
						// in any entry stops the loop, and the adapter is never set, so no rows
						// appear.
						JSONArray person = new JSONArray(familyInfoes);
						Log.e("person==", ""+person);
						for (int i = 0; i < person.length(); i++) {

							Familys familys = new Familys();

							JSONObject ob = person.getJSONObject(i);
							familys.setArchivesPath(ob.getString("archivesPath"));//档案
							familys.setPersonCode(ob.getString("personCode"));//时间
							familys.setPname(ob.getString("pname"));//医师

							family.add(familys);

						}

						familyAdapter = new FamilysAdapter(PersonalHealthProblemsActivity.this, family);
						lv_grjkwt.setAdapter(familyAdapter);
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
				}
			}

			protected String doInBackground(Void... params) {
				String result = null;
				// The family id is appended without encoding; a null id yields "familyRid=null".
				String url = Contants.URL_PEALTH+"familyRid="+rid;
				Log.e("url===", ""+url);
				try {
					
					HttpGet httpGet = new HttpGet(url);
					HttpClient httpClient = new DefaultHttpClient();
					HttpResponse response = httpClient.execute(httpGet);
					if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
						HttpEntity httpEntity = response.getEntity();
						result = EntityUtils.toString(httpEntity, "UTF-8");

					} else {
						result = null;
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

	/**
	 * Binds each Familys entry to an a_familys row, putting personCode, pname and archivesPath in
	 * the first, second and third text views; new rows cache their views in a ViewHolde tag, and
	 * recycled rows reuse them.
	 */
	private class FamilysAdapter extends BaseAdapter {
		private LayoutInflater myInflater;
		private List<Familys> list;
		private Context context;

		public FamilysAdapter(PersonalHealthProblemsActivity others, List<Familys> records) {
			myInflater = LayoutInflater.from(others);
			this.context = others;
			this.list = records;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {

			return list.get(position);

		}

		public long getItemId(int position) {

			return position;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolde holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.a_familys, null);

				holder = new ViewHolde();
				holder.tv_time = (TextView) convertView.findViewById(R.id.familys_01);
				holder.tv_ys = (TextView) convertView.findViewById(R.id.familys_02);
				holder.tv_fs = (TextView) convertView.findViewById(R.id.familys_03);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolde) convertView.getTag();
			}
			
			holder.tv_time.setText(list.get(position).getPersonCode());
			holder.tv_ys.setText(list.get(position).getPname());
			holder.tv_fs.setText(list.get(position).getArchivesPath());
			return convertView;
		}

	}

	public final class ViewHolde {
		public TextView tv_time, tv_ys, tv_fs;
	}
	@Override
	protected void onDestroy() {
		// Cancels with interruption so a fetch still running does not reach onPostExecute after
		// the activity is gone.
		task.cancel(true);
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_mn://返回
			finish();
			break;

		default:
			break;
		}
		
	}


}
