/*
 * Shows a ranch's questions and replies, and lets the user post a new question for the same ranch.
 * onCreate reads the ranch id from the launching intent, shows a loading dialog and starts
 * gethttp_kkmc. Its background GET fetches the replies, and its UI-thread callback parses them
 * into pastures and binds a PastureAdapter to the list. The two tab images switch between the
 * reply panel and the question form. The submit button validates the form into name, biaoti and
 * neirong, shows the shared dialog and calls affirm, whose callbacks dismiss it.
 */
package com.example.kuakeyisheng.activity.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuakeyisheng.brad.Pasture;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng.listview.ChildListView;
import com.example.kuakeyisheng.utile.Z_PopuWindou;
import com.example.kuakeyisheng.view.HttpHandler;
import com.example.kuakeyisheng.view.HttpUtil;
import com.example.kuakeyisheng_android.R;
import com.loopj.android.http.RequestParams;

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

public class PastureGridActivity extends Activity implements OnClickListener {

	private ImageView iv_hf,iv_tw,iv_back;
	/**
	 * name, biaoti and neirong are filled from the form in onClick just before affirm reads them;
	 * ranchRid is set once in onCreate and used by both the fetch URL and the submitted question.
	 */
	String customerMobile,name,ranchRid,biaoti,neirong;
	private ListView lv_kkmc;
	private Intent intent;
	PastureAdapter pastureAdapter;
	/**
	 * Kept so onDestroy can cancel the fetch.
	 */
	private AsyncTask<Void, Void, String> task = null;
	/**
	 * One loading dialog shared by the first fetch and every submission; each path dismisses it
	 * when it finishes.
	 */
	private Dialog pb;
	/**
	 * Collects the parsed replies; the adapter is given this same list.
	 */
	private List<Pasture> pastures = new ArrayList<Pasture>();
	LinearLayout ll_jm_01,ll_jm_02;
	EditText et_xm,et_bt,et_nr;
	RelativeLayout r_jksl,r_wwwq,r_mxda,r_ctlf;
	TextView tv_tjwt;
	int ids;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_gridp);
	
		intent = getIntent();
		// If the extra is absent, ranchRid is null and the request URL ends in "ranchRid=null".
		ranchRid = intent.getStringExtra("rid_gridp");
		
		ll_jm_01 =(LinearLayout) findViewById(R.id.ll_mc_01);
		ll_jm_02 =(LinearLayout) findViewById(R.id.ll_mc_02);
		// The reply panel starts visible; ll_jm_02 keeps its layout visibility until a tab is
		// tapped.
		ll_jm_01.setVisibility(View.VISIBLE);
		
		et_xm =(EditText) findViewById(R.id.ets_xm);
		et_bt =(EditText) findViewById(R.id.ets_bt);
		et_nr =(EditText) findViewById(R.id.ets_nr);
		iv_hf = (ImageView) findViewById(R.id.b_rl_hf);
		iv_tw = (ImageView) findViewById(R.id.b_rl_tw);
		tv_tjwt = (TextView) findViewById(R.id.tv_tjwt);
		iv_hf.setOnClickListener(this);
		iv_tw.setOnClickListener(this);
		tv_tjwt.setOnClickListener(this);
		
		Log.e("rid_grid==", ""+ranchRid);
		pb = Z_PopuWindou.createLoadingDialog(this, "");
		pb.show();
		iv_back = (ImageView) findViewById(R.id.iv_left_ct);
		iv_back.setOnClickListener(this);
		// The fetch starts before lv_kkmc is looked up. This works because onPostExecute is posted
		// to the UI thread, which finishes onCreate first, so lv_kkmc is set by the time results
		// are bound.
		gethttp_kkmc();
		lv_kkmc = (ListView) findViewById(R.id.lv_kkmc);

	}

	private void gethttp_kkmc() {

		task = new AsyncTask<Void, Void, String>() {
			// 该方法运行在UI线程
			protected void onPreExecute() {
				super.onPreExecute();
			}

			// 该方法运行在UI线程，可以更新UI
			protected void onPostExecute(String result) {
				// The dialog is dismissed for every outcome, including errors, before the result
				// is checked.
				pb.dismiss();
				
				// Null means the request threw or returned a non-200 status; an empty object "{}"
				// is handled the same way and only shows a network-error toast.
				if (result == null || result.equals("{}")) {
					Toast.makeText(PastureGridActivity.this, "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
				} else {
					Log.e("result=", ""+result);
					// 请求成功
					try {

						JSONObject object =new JSONObject(result);
						// "issuereplys" is read as text and parsed again as an array; a missing
						// key throws JSONException, which the catch below logs, leaving the list
						// unbound.
						String replys =object.getString("issuereplys");

						JSONArray replysArray = new JSONArray(replys);
						Log.e("person==", ""+replysArray);
						for (int w = 0; w < replysArray.length(); w++) {

							Pasture pasturet = new Pasture();

							JSONObject ob = replysArray.getJSONObject(w);
							pasturet.setTitle(ob.getString("title"));
							pasturet.setPname(ob.getString("pname"));
							pasturet.setContent(ob.getString("content"));
							pasturet.setCreateDate(ob.getString("createDate"));

							// Each reply's nested "mrrl" array is joined into one string with one
							// content per line; for contents "a" and "b" the result is "a\nb\n".
							// When mrrl is "{}", setContents is not called.
							String mrrl =ob.getString("mrrl");
							if(!(mrrl == null || mrrl.equals("{}"))){
							JSONArray mrrls = new JSONArray(mrrl);
							Log.e("mrrls==", ""+mrrls);
							
								String reply ="";
								for (int i = 0; i < mrrls.length(); i++) {
									
									JSONObject obs = mrrls.getJSONObject(i);
									reply = reply + obs.getString("content")+"\n";
								}
							
							pasturet.setContents(reply);
							}

							pastures.add(pasturet);

						}

						// The adapter is created only after every entry has parsed, so a failure
						// in any entry means no rows are shown.
						pastureAdapter = new PastureAdapter(PastureGridActivity.this, pastures);
						lv_kkmc.setAdapter(pastureAdapter);
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
				}
			}

			/*
			 * 方法说明：执行具体的下载任务，不允许在方法中操作UI；该方法运行在子线程中不能更新UI
			 */
			protected String doInBackground(Void... params) {
				String result = null;
				// The ranch id is appended to the base URL without encoding.
				String url = Contants.URL_PASTURE_HF+"ranchRid="+ranchRid;
				Log.e("url===", ""+url);
				try {
					
					HttpGet httpGet = new HttpGet(url);
					HttpClient httpClient = new DefaultHttpClient();
					HttpResponse response = httpClient.execute(httpGet);
					// Only HTTP 200 yields a body; any other status or a thrown exception returns
					// null, which onPostExecute reports as a network error.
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
	 * Binds each Pasture to an a_pasturea row showing name, date, content and the joined replies;
	 * getItemId is just the position.
	 */
	class PastureAdapter extends BaseAdapter implements ListAdapter {

		private LayoutInflater myInflater;
		private List<Pasture> record;
		private Context context;

		public PastureAdapter(PastureGridActivity others, List<Pasture> list) {
			myInflater = LayoutInflater.from(others);
			this.context = others;
			this.record = list;
		}

		public int getCount() {
			return record.size();
		}

		public Object getItem(int position) {

			return record.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			HealthHolde holder;
			// New rows are inflated once and their text views cached in a HealthHolde tag;
			// recycled rows reuse the cached views and only have their text replaced.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.a_pasturea, null);
				holder = new HealthHolde();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tvs_name_health);
				holder.tv_titms = (TextView) convertView.findViewById(R.id.tvs_sj_health);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tvs_tw_health);
				holder.tv_contents = (TextView) convertView.findViewById(R.id.tvs_pinglun);
				convertView.setTag(holder);
			} else {
				holder = (HealthHolde) convertView.getTag();
			}

			holder.tv_name.setText(record.get(position).getPname());
			holder.tv_titms.setText(record.get(position).getCreateDate());
			holder.tv_content.setText(record.get(position).getContent());
			holder.tv_contents.setText(record.get(position).getContents());
			return convertView;
		}
	}
	
	//判断网络是否可用
	public boolean isNetworkAvailable(Activity activity) {
	    Context context = activity.getApplicationContext();
	    // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
	    ConnectivityManager connectivityManager = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivityManager == null) {
	        return false;
	    } else {
	        // 获取所有网络连接信息
	        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
	        if (info != null) {
	            for (int i = 0; i < info.length; i++) {
	                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                    return true;
	                }
	            }
	        }
	    }
	    return false;
	}
	 //提交提问
		private void affirm() {
			// The three form values plus the ranch id are sent through HttpUtil.httpclient; both
			// callbacks dismiss the dialog that onClick showed.
			String url = Contants.URL_QUIZ;
			Log.e("url=提交=",""+url);
			RequestParams requestParams = new RequestParams();
			requestParams.put("pname", name);//姓名
			requestParams.put("title", biaoti);//标题
			requestParams.put("content", neirong);//内容
			requestParams.put("ranchRid", ranchRid);//牧场
			HttpUtil.httpclient(url, requestParams, new HttpHandler() {

				@Override
				public void onSuccess(String json) {
					Log.e("json=", ""+json);
					pb.dismiss();
					if(!(json == null)){
						JSONObject object;
						try {
							object = new JSONObject(json);
							Log.e("object=", ""+object);
							// getString throws if "flag" is absent, which the catch logs; the
							// dialog is already dismissed either way.
							String flag = object.getString("flag");// 1-成功，4-异常
							Log.e("flag=提交=", ""+flag);
							// Flag "1" opens PastureActivity and shows a success toast, and "4"
							// shows a server-error toast; any other value, or a null json, gives
							// no feedback.
							if(flag.equals("1")){
								intent = new Intent(PastureGridActivity.this,PastureActivity.class);
								startActivity(intent);
								Toast.makeText(getApplicationContext(), "提交成功！", Toast.LENGTH_LONG).show();
							}else if(flag.equals("4")){
								Toast.makeText(getApplicationContext(), "后台处理异常！", Toast.LENGTH_LONG).show();
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}

				@Override
				public void onFailure(String json) {
					pb.dismiss();
					Toast.makeText(PastureGridActivity.this, "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
				}

			});
		}

	@Override
	protected void onDestroy() {
		// Cancelling with interruption stops a fetch still in progress so its onPostExecute does
		// not run; the dialog is dismissed in case a request is still pending.
		task.cancel(true);
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_ct://返回
			
			finish();
			break;
		case R.id.b_rl_hf://大家回复
		
			// The two images swap background pairs to mark the selected tab; the reply tab shows
			// ll_jm_01 and hides ll_jm_02, and the question tab does the reverse.
			iv_hf.setBackgroundResource(R.drawable.kuang2_08);
			iv_tw.setBackgroundResource(R.drawable.kuang2_09);
			ll_jm_01.setVisibility(View.VISIBLE);
			ll_jm_02.setVisibility(View.GONE);
			break;
		case R.id.b_rl_tw://我要提问
			
			iv_hf.setBackgroundResource(R.drawable.muchang_08);
			iv_tw.setBackgroundResource(R.drawable.muchang_09);
			ll_jm_01.setVisibility(View.GONE);
			ll_jm_02.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_tjwt://提交问题
			// Connectivity is checked before the form is read, so with no network nothing is
			// validated or sent.
			if (isNetworkAvailable(PastureGridActivity.this))
			{
				name = et_xm.getText().toString().trim();
				biaoti = et_bt.getText().toString().trim();
				neirong = et_nr.getText().toString().trim();
				// Fields are checked in the order name, title, content; the first one that is
				// empty after trimming shows a toast, and break leaves the switch without sending.
				if(name.equals("")){
					Toast.makeText(PastureGridActivity.this,"请输入姓名",Toast.LENGTH_SHORT).show();
					break;
				}else if(biaoti.equals("")){
					Toast.makeText(PastureGridActivity.this,"请输入标题",Toast.LENGTH_SHORT).show();
					break;
				}else if(neirong.equals("")){
					Toast.makeText(PastureGridActivity.this,"请输入内容",Toast.LENGTH_SHORT).show();
					break;
				}
				// The dialog is shown before the request, and affirm's onSuccess or onFailure
				// dismisses it.
				pb.show();
				affirm();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;

		}
		

	}
	
	public final class HealthHolde {
		public TextView tv_name, tv_titms,tv_content,tv_contents;
		ChildListView lv_content;
	}
}
