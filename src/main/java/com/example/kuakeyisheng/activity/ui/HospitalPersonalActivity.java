/*
 * Shows one person's list of physical-check records fetched from the server, and opens a selected
 * record's details. onCreate reads the personRid extra, shows a loading dialog and starts an
 * AsyncTask. The task GETs Contants.URL_FINDING on a background thread and returns the body, or
 * null on failure. onPostExecute then fills the name and code views and appends one Hospitalt per
 * array element to the shared hospital list, which the adapter draws and the item-click listener
 * indexes. onDestroy cancels the task and closes the dialog.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuakeyisheng.brad.Hospitalt;
import com.example.kuakeyisheng.http.Contants;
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

/**
 * 个人查体列表页面 
 */
public class HospitalPersonalActivity extends Activity implements View.OnClickListener{
	ListView lv_zljl;
	TextView tv_name,tv_dah;
	ImageView iv_back;
	HospitalAdapter hospitalAdapter;
	/**
	 * Held as a field so onDestroy can cancel it; onCreate assigns it through gethttp_Personal
	 * before onDestroy can run.
	 */
	private AsyncTask<Void, Void, String> task=null;
	private Intent intent;
	private Dialog pb;
	private String personRid;
	/**
	 * The adapter holds this same list object, so row position n on screen is always
	 * hospital.get(n) in the click listener.
	 */
	private List<Hospitalt> hospital=new ArrayList<Hospitalt>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_personal);
		intent=getIntent();
		personRid=intent.getStringExtra("personRid");
		Log.e("personRids=", ""+personRid);
		// Shown before the request starts; onPostExecute dismisses it whether the reply parsed or
		// not, and onDestroy dismisses it if the activity closes first.
		pb = Z_PopuWindou.createLoadingDialog(HospitalPersonalActivity.this, "");
		pb.show();
		lv_zljl=(ListView) findViewById(R.id.lv_grtjb);
		 lv_zljl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override  
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
				intent=new Intent(HospitalPersonalActivity.this, PersonalPhysicalFindingsActivity.class);
				// Passes the tapped record's rid to the detail screen under the key "tid".
				intent.putExtra("tid", hospital.get(position).getRid());
				startActivity(intent);
			}
		});
		tv_name=(TextView) findViewById(R.id.d_name_02);
		tv_dah=(TextView) findViewById(R.id.d_zd_02);
		// Called only after lv_zljl, tv_name and tv_dah are bound, because onPostExecute writes to
		// all three.
		gethttp_Personal();
		iv_back=(ImageView) findViewById(R.id.iv_left_tj);
		iv_back.setOnClickListener(this);
	}
	
	private void gethttp_Personal() {
		task = new AsyncTask<Void, Void, String>() {  //代替多线程，还有更新UI作用
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
			}
			@Override
			protected void onPostExecute(String result) {
				pb.dismiss();               //关闭动画
				// null covers both a thrown exception and a non-200 status, and "{}" is treated as
				// an empty reply; all three cases show the toast instead of a list.
				if (result!=null &&!result.equals("{}")) {
					Log.e("result=", ""+result);
					JSONObject object;
					try {
						object = new JSONObject(result);
						// getString yields the array's JSON text, which is parsed again below; a
						// missing key throws JSONException, which leaves the list empty with no
						// toast.
						String exaones=object.getString("exaones");
						String pname=object.getString("pname");
						String personCode=object.getString("personCode");
						tv_name.setText(pname);
						tv_dah.setText(personCode);
						JSONArray  person =new JSONArray(exaones);
						Log.e("person==", ""+person);
						// With two elements, for example, two Hospitalt objects are appended in
						// server order, and row 0 shows the first element's createDate.
						for (int i = 0; i <person.length(); i++) {	
							Hospitalt hospitals=new Hospitalt();
							JSONObject ob = person.getJSONObject(i);
							hospitals.setRid(ob.getString("rid"));
							hospitals.setCreateDate(ob.getString("createDate"));
							hospital.add(hospitals);
						}
						hospitalAdapter=new HospitalAdapter(HospitalPersonalActivity.this,hospital);
						lv_zljl.setAdapter(hospitalAdapter);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(HospitalPersonalActivity.this, "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				// personRid is appended as-is without URL encoding; if the extra was absent,
				// concatenation produces the literal text "personRid=null".
				String urlStr = Contants.URL_FINDING+"personRid="+personRid;
				Log.e("url===", ""+urlStr);
				try {
					HttpGet httpGet = new HttpGet(urlStr);
					HttpResponse httpResponse=new DefaultHttpClient().execute(httpGet);    //开始请求
					// Only a 200 response reads the body as UTF-8; any other status leaves result
					// null.
					if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){     //返回状态码为200为请求成功
						// 取出返回字符串
						result=EntityUtils.toString(httpResponse.getEntity(), "UTF-8");  
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Every failure collapses to null so that onPostExecute takes its error-toast
					// branch.
					result = null;
				}
				return result;
			}
		};
		task.execute();
		
	}

	private class HospitalAdapter extends BaseAdapter{
		  private LayoutInflater myInflater;
		  private List<Hospitalt> list;
		  private Context context;
		public HospitalAdapter(HospitalPersonalActivity others,List<Hospitalt> list) {
			myInflater = LayoutInflater.from(others);
			context = others;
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
		public long getItemId(int position) {  //返回索引值
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			  ViewHolde holder;
			  // Inflates a row only when there is no recycled view; the holder kept in the tag
			  // avoids repeated findViewById on reused rows.
			  if(convertView==null){
				  convertView=LayoutInflater.from(context).inflate(R.layout.a_personal, null);
				  holder=new ViewHolde();
				  holder.tv_time=(TextView) convertView.findViewById(R.id.personal_01);
				  convertView.setTag(holder);
			  }else {
				  holder=(ViewHolde) convertView.getTag();
			  }
			  holder.tv_time.setText(list.get(position).getCreateDate());
		    return convertView;
		}
	}
	public final class ViewHolde{
		public TextView tv_time;
	}
	
	@Override
	protected void onDestroy() {
		// cancel(true) may interrupt the network thread, and a cancelled AsyncTask skips
		// onPostExecute, so views are not touched after destruction.
		task.cancel(true);
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_tj://返回
            finish();//结束当前类回到上一个类
			break;

		default:
			break;
		}
	}
}
