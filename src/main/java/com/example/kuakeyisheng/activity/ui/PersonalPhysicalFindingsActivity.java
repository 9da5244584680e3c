/*
 * Shows one person's physical examination findings, in the same way as the health record screen.
 * onCreate reads "tid", starts an AsyncTask that GETs Contants.URL_FINDINGS with "rid=" plus that
 * id, shows a loading dialog and binds 22 TextViews. When the task finishes, it parses the JSON
 * body on the main thread and fills the views, or shows a toast. onDestroy cancels the task and
 * dismisses the dialog.
 */
package com.example.kuakeyisheng.activity.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng.utile.Z_PopuWindou;
import com.example.kuakeyisheng_android.R;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalPhysicalFindingsActivity extends Activity implements View.OnClickListener{
	ImageView iv_back;
	TextView tv_name,tv_xb,tv_nl,tv_dh,tv_sg,tv_tz,tv_xl,tv_xy,tv_nk,tv_xdt,tv_xp,tv_nyfx,
	tv_xx,tv_xcg,tv_ggn,tv_yg,tv_xz,tv_sgn,tv_kf,tv_thxh,tv_fbbc,tv_jkpg;
	
	/**
	 * Comes from the "tid" extra; a missing extra makes the query read "rid=null".
	 */
	private String tid;
	private Intent intent;
	private AsyncTask<Void, Void, String> task = null;
	private Dialog pb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_personalphysicalfindings);
		intent=getIntent();
		tid=intent.getStringExtra("tid");
		// The request starts before the dialog and views exist, which is safe here because
		// onPostExecute cannot run on the main thread until onCreate returns.
		gethttp();
		pb=Z_PopuWindou.createLoadingDialog(PersonalPhysicalFindingsActivity.this, "");
		pb.show();
		tv_name=(TextView) findViewById(R.id.a_xm_02);
		tv_xb=(TextView) findViewById(R.id.a_xb_02);
		tv_nl=(TextView) findViewById(R.id.a_nl_02);
		tv_dh=(TextView) findViewById(R.id.a_dh_02);
		tv_sg=(TextView) findViewById(R.id.b_sg_02);
		tv_tz=(TextView) findViewById(R.id.b_tz_02);
		tv_xl=(TextView) findViewById(R.id.b_xl_02);
		tv_xy=(TextView) findViewById(R.id.b_xy_02);
		tv_nk=(TextView) findViewById(R.id.a_nk_02);
		tv_xdt=(TextView) findViewById(R.id.a_xdt_02);
		tv_xp=(TextView) findViewById(R.id.a_xp_02);
		tv_nyfx=(TextView) findViewById(R.id.a_nyfx_02);
		tv_xx=(TextView) findViewById(R.id.a_xx_02);
		tv_xcg=(TextView) findViewById(R.id.a_xcg_02);
		tv_ggn=(TextView) findViewById(R.id.a_ggn_02);
		tv_yg=(TextView) findViewById(R.id.a_yg_02);
		tv_xz=(TextView) findViewById(R.id.a_xz_02);
		tv_sgn=(TextView) findViewById(R.id.a_sg_02);
		tv_kf=(TextView) findViewById(R.id.a_kf_02);
		tv_thxh=(TextView) findViewById(R.id.a_thxh_02);
		tv_fbbc=(TextView) findViewById(R.id.a_fbbc_02);
		tv_jkpg=(TextView) findViewById(R.id.a_jkpg_02);
		
		// The back button's id differs from the health record screen's, and onClick matches on
		// this id.
		iv_back=(ImageView) findViewById(R.id.iv_left_fd);
		iv_back.setOnClickListener(this);
		

	}

	private void gethttp() {
		task = new AsyncTask<Void, Void, String>() {
			
			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
			}
			@Override
			protected String doInBackground(Void... params)
			{
				// Null unless the server answers 200 and the body can be read; every exception is
				// swallowed and leaves it null.
				String doc = null;
				String personalphysicalfindings = Contants.URL_FINDINGS+"rid="+tid;
				Log.e("url===", "" + personalphysicalfindings);
				try
				{
					HttpGet request = new HttpGet(personalphysicalfindings);
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(request);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
					{
						doc = EntityUtils.toString(
								httpResponse.getEntity(), "UTF-8");
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}

				return doc;

			}

			@Override
			protected void onPostExecute(String result)
			{
				// Runs before the branch so that every outcome hides the spinner.
				pb.dismiss();
				
				// A null result and an empty object "{}" are both reported with the same toast.
				if(result!=null&&!result.equals("{}")){
					try {
						JSONObject jsonObject = new JSONObject(result);
						
						// The local names do not describe the keys; follow each key through its
						// variable to its view. For example, "age" is stored in s_jdrq and shown
						// in tv_nl, and "mobile" goes through s_jddw to tv_dh.
						String s_jdbh=jsonObject.getString("pname");
						String s_xb=jsonObject.getString("sex");
						String s_jdrq=jsonObject.getString("age");
						String s_jddw=jsonObject.getString("mobile");
						String s_zrys=jsonObject.getString("height");
						String s_jdhs=jsonObject.getString("weight");
						String s_xm=jsonObject.getString("rate");
						String s_jg=jsonObject.getString("bloodPressure");
						String s_mz=jsonObject.getString("internal");
						String s_sfzh=jsonObject.getString("ecg");
						String s_csrq=jsonObject.getString("chest");
						String s_zjxy=jsonObject.getString("urine");
						String s_hyzk=jsonObject.getString("bloodType");
						String s_czlx=jsonObject.getString("bloodAnalysis");
						String s_hklx=jsonObject.getString("liverFunction");
						String s_zy=jsonObject.getString("hepatitis");
						String s_gzdw=jsonObject.getString("lipid");
						String s_xzz=jsonObject.getString("kidneyFunction");
						// "limosisbs" and "sugarbp" end up in tv_kf and tv_thxh.
						String s_pcs=jsonObject.getString("limosisbs");
						String s_jwh=jsonObject.getString("sugarbp");
						String s_zzdh=jsonObject.getString("colorWave");
						String s_sj=jsonObject.getString("healthAssess");
						
						
						// All reads finish before the first setText, so a single missing key
						// (JSONException) updates no view at all.
						tv_name.setText(s_jdbh);
						tv_xb.setText(s_xb);
						tv_nl.setText(s_jdrq);
						tv_dh.setText(s_jddw);
						tv_sg.setText(s_zrys);
						tv_tz.setText(s_jdhs);
						
						tv_xl.setText(s_xm);
						tv_xy.setText(s_jg);
						tv_nk.setText(s_mz);
						tv_xdt.setText(s_sfzh);
						tv_xp.setText(s_csrq);
						tv_nyfx.setText(s_zjxy);
						tv_xx.setText(s_hyzk);
						
						tv_xcg.setText(s_czlx);
						tv_ggn.setText(s_hklx);
						tv_yg.setText(s_zy);
						tv_xz.setText(s_gzdw);
						tv_sgn.setText(s_xzz);
						tv_kf.setText(s_pcs);
						tv_thxh.setText(s_jwh);
						tv_fbbc.setText(s_zzdh);
						tv_jkpg.setText(s_sj);
							
						
					} catch (JSONException e) {
						// Only logged, with no toast, so after a malformed body the screen keeps
						// its layout defaults.
						e.printStackTrace();
					}
					
				}else{
					Toast.makeText(PersonalPhysicalFindingsActivity.this, "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
				}

			}

		};

		task.execute();

	}
	@Override
	protected void onDestroy() {
		// Cancelling means onPostExecute is skipped, so a response that arrives after destruction
		// touches no views.
		task.cancel(true);
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_fd:
			finish();
			break;

		default:
			break;
		}
	}
}
