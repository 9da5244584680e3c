/*
 * Fetches a list of ranches from the server and shows each one as an image-and-title cell in a
 * grid; tapping a cell opens PastureGridActivity with that ranch's rid. onCreate shows a loading
 * dialog and starts an AsyncTask. Its doInBackground does the HTTP GET, and its onPostExecute, on
 * the UI thread, dismisses the dialog, parses the JSON into the shared grid list and attaches a
 * GridAdapte over that same list. onDestroy cancels the task and dismisses the dialog.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuakeyisheng.brad.Gridp;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng.image.ImageLoader;
import com.example.kuakeyisheng.utile.Z_PopuWindou;
import com.example.kuakeyisheng_android.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PastureActivity extends Activity implements View.OnClickListener {
	private ImageView iv_back;
	private GridView mGridView;
	private Intent intent;
	private Dialog pb;
	RelativeLayout r_mxda,r_wwwq,r_ctlf,r_jksl;
	String customerMobile;
	int ids;
	private AsyncTask<Void, Void, String> task = null;
	/**
	 * Shared by the adapter and the click listener, so a clicked position indexes the same Gridp
	 * that the cell shows.
	 */
	private List<Gridp> grid = new ArrayList<Gridp>();

	GridAdapte gridAdapte;

	@Override
	protected void onCreate(Bundle savedInstanceStat) {
		super.onCreate(savedInstanceStat);
		setContentView(R.layout.c_pasture);
		intent=getIntent();
		pb = Z_PopuWindou.createLoadingDialog(this, "");
		pb.show();

		iv_back = (ImageView) findViewById(R.id.iv_left_mc);
		iv_back.setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.pasture_gridview);
		// The grid stays empty until onPostExecute sets the adapter, so this listener only fires
		// for entries that were parsed.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				intent=new Intent(PastureActivity.this,PastureGridActivity.class);
				intent.putExtra("rid_gridp", grid.get(position).getRid());
				startActivity(intent);
			}
		});
		gethttp_grid();
	}

	private void gethttp_grid() {
		task = new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				pb.dismiss();
				// A null result covers a non-200 status, a network failure or any exception; an
				// empty object "{}" is handled the same way, and only a toast is shown.
				if (result != null && !result.equals("{}")) {
					Log.e("result=", "" + result);
					try {
						JSONObject
						jsonObject = new JSONObject(result);
						// ranches is read as a string and parsed again, which accepts either a
						// real JSON array or a string holding one; e.g.
						// {"ranches":[{"rid":"1","title":"A","imageurl":"u"}]} gives one cell with
						// rid "1".
						String ranches = jsonObject.getString("ranches");
						JSONArray ranche = new JSONArray(ranches);
						Log.e("person==", "" + ranche);
						for (int i = 0; i < ranche.length(); i++) {
							Gridp grids = new Gridp();
							JSONObject ob = ranche.getJSONObject(i);
							grids.setRid(ob.getString("rid"));
							grids.setTitle(ob.getString("title"));
							grids.setImageurl(ob.getString("imageurl"));
							// A missing key throws JSONException part way through; entries added
							// before it stay in grid, but the adapter below is never set.
							grid.add(grids);
						}
						gridAdapte = new GridAdapte(PastureActivity.this, grid);
						mGridView.setAdapter(gridAdapte);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				} else {
					Toast.makeText(PastureActivity.this, "网络发生异常,请重新尝试提交",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				String s = null;
				String url = Contants.URL_PASTURE;
				Log.e("url===", "" + url);
				try {
					// 创建Httpget对象&defaultHttpClient对象
					HttpGet httpGet = new HttpGet(url);
					DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
					// 执行请求，并装载返回内容
					HttpResponse httpResponse = defaultHttpClient
							.execute(httpGet);
					// Only a 200 response yields a body; any other status leaves s null.
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						HttpEntity httpEntity = httpResponse.getEntity();
						s = EntityUtils.toString(httpEntity, "UTF-8");
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					s = null;
				}
				return s;
			}
		};
		task.execute();
	}

	@Override
	protected void onDestroy() {
		// cancel(true) interrupts a running request, and a cancelled AsyncTask does not call
		// onPostExecute, so no adapter is set on a destroyed activity.
		task.cancel(true);
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_mc:
			finish();
			break;

		default:
			break;
		}

	}

	// 牧场表格项的视图缓存
	public final class GridHolde {
		public TextView tv_txs;
		public ImageView iv_ivs;
	}

	/**
	 * Binds each Gridp to an a_pasture cell, showing its title and loading its image through
	 * ImageLoader.
	 */
	private class GridAdapte extends BaseAdapter {
		private LayoutInflater myInflater;
		private Context context;
		private List<Gridp> list;
		private ImageLoader mImageLoader;

		public GridAdapte(PastureActivity others, List<Gridp> list) {
			this.myInflater = LayoutInflater.from(others);
			context = others;
			this.list = list;
			mImageLoader = new ImageLoader(others);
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
			Gridp nt = list.get(position);
			GridHolde holder;
			// The first use of a cell inflates the layout and caches its two views in a GridHolde
			// stored as the view tag; recycled cells reuse that holder instead of repeating
			// findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.a_pasture, null);
				holder = new GridHolde();
				holder.tv_txs = (TextView) convertView
						.findViewById(R.id.t_texts);
				holder.iv_ivs = (ImageView) convertView
						.findViewById(R.id.t_images);
				convertView.setTag(holder);
			} else {
				holder = (GridHolde) convertView.getTag();
			}
			// Text and image are set on every call, since a recycled cell still shows the previous
			// item's values.
			holder.tv_txs.setText(list.get(position).getTitle());
			String path = nt.getImageurl();
			mImageLoader.DisplayImage(path, holder.iv_ivs, false);
			return convertView;
		}
	}
}
