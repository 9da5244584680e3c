/*
 * Shows one person's health record. onCreate reads the "tid" extra, starts a background GET to
 * Contants.URL_INFO with "rid=" plus that id, shows a loading dialog and binds about forty
 * TextViews. The AsyncTask downloads the body as a UTF-8 string on a worker thread. onPostExecute
 * then runs on the main thread: it dismisses the dialog, parses the JSON object and writes each
 * value into its view, or shows a toast when nothing usable came back. The task, the dialog and
 * the views are shared fields, and onDestroy cancels the task and dismisses the dialog.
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

public class PersonalHealthRecordsActivity extends Activity implements View.OnClickListener{
	ImageView iv_back;
	/**
	 * Bound in onCreate and written only in onPostExecute, where each view is paired with one JSON
	 * key of the record.
	 */
	TextView tv_jdbh,tv_jdrq,tv_jddw,tv_jdys,tv_jdhs,tv_xm,tv_xb,tv_jg,tv_mz,tv_sfzh,tv_csrq,
	tv_zjxy,tv_hyzk,tv_czlx,tv_hklx,tv_zy,tv_gzdw,tv_xzz,tv_pcs,tv_jwh,tv_zzdh,tv_sj,tv_dzyx
	,tv_ybhm,tv_ylfs,tv_ylh,tv_bz,tv_ywgm,tv_yjs,tv_ksxy,tv_dllx,tv_dlpl,tv_dlsj,tv_jcsj,tv_yslx
	,tv_smzl,tv_smsj,tv_xlzk;
	
	/**
	 * Taken from the launching Intent's "tid" extra; if the extra is absent it is null, and string
	 * concatenation then puts the text "null" into the URL.
	 */
	private String tid;
	private Intent intent;
	/**
	 * Kept so that onDestroy can cancel the request that is in flight.
	 */
	private AsyncTask<Void, Void, String> task = null;
	/**
	 * Loading dialog, shown in onCreate and dismissed by onPostExecute or by onDestroy, whichever
	 * runs.
	 */
	private Dialog pb;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_personalhealthrecords);
		intent=getIntent();
		tid=intent.getStringExtra("tid");
		// The task starts before pb and the TextViews are assigned. This works because
		// onPostExecute is posted to the main thread and cannot run until onCreate has returned,
		// by which time all of them are set.
		gethttp();
		pb=Z_PopuWindou.createLoadingDialog(PersonalHealthRecordsActivity.this, "");
		pb.show();
		tv_jdbh=(TextView) findViewById(R.id.a_bh_02);
		tv_jdrq=(TextView) findViewById(R.id.a_rt_02);
		tv_jddw=(TextView) findViewById(R.id.a_jd_02);
		tv_jdys=(TextView) findViewById(R.id.a_ys_02);
		tv_jdhs=(TextView) findViewById(R.id.a_hs_02);
		tv_xm=(TextView) findViewById(R.id.b_xm_02);
		tv_xb=(TextView) findViewById(R.id.b_xb_02);
		tv_jg=(TextView) findViewById(R.id.b_jg_02);
		tv_mz=(TextView) findViewById(R.id.b_mz_02);
		tv_sfzh=(TextView) findViewById(R.id.b_sf_02);
		tv_csrq=(TextView) findViewById(R.id.b_cs_02);
		tv_zjxy=(TextView) findViewById(R.id.c_xy_02);
		tv_hyzk=(TextView) findViewById(R.id.c_hy_02);
		tv_czlx=(TextView) findViewById(R.id.c_hj_02);
		tv_hklx=(TextView) findViewById(R.id.c_hk_02);
		tv_zy=(TextView) findViewById(R.id.c_zy_02);
		tv_gzdw=(TextView) findViewById(R.id.c_gz_02);
		tv_xzz=(TextView) findViewById(R.id.c_zz_02);
		tv_pcs=(TextView) findViewById(R.id.d_jj_02);
		tv_jwh=(TextView) findViewById(R.id.d_jw_02);
		tv_zzdh=(TextView) findViewById(R.id.d_gd_02);
		tv_sj=(TextView) findViewById(R.id.d_sj_02);
		tv_dzyx=(TextView) findViewById(R.id.d_em_02);
		tv_ybhm=(TextView) findViewById(R.id.d_yb_02);
		tv_ylfs=(TextView) findViewById(R.id.d_yl_02);
		tv_ylh=(TextView) findViewById(R.id.d_yy_02);
		tv_bz=(TextView) findViewById(R.id.d_bz_02);
		tv_ywgm=(TextView) findViewById(R.id.e_yw_02);
		tv_yjs=(TextView) findViewById(R.id.e_yy_02);
		tv_ksxy=(TextView) findViewById(R.id.e_xy_02);
		tv_dllx=(TextView) findViewById(R.id.f_dl_02);
		tv_dlpl=(TextView) findViewById(R.id.f_pl_02);
		tv_dlsj=(TextView) findViewById(R.id.f_sj_02);
		tv_jcsj=(TextView) findViewById(R.id.f_jc_02);
		tv_yslx=(TextView) findViewById(R.id.h_ys_02);
		tv_smzl=(TextView) findViewById(R.id.h_sm_02);
		tv_smsj=(TextView) findViewById(R.id.h_sj_02);
		tv_xlzk=(TextView) findViewById(R.id.h_xl_02);

		iv_back=(ImageView) findViewById(R.id.iv_left_hg);
		iv_back.setOnClickListener(this);
		
		
	}
	/**
	 * Builds and starts a new task on each call, because an AsyncTask instance can be executed
	 * only once.
	 */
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
				// Stays null on any exception or on a non-200 status, and onPostExecute treats
				// null as a failed load.
				String doc = null;
				// For example, a tid of "42" gives URL_INFO followed directly by "rid=42", so
				// URL_INFO must end where a query parameter can follow.
				String personalhealthinformation = Contants.URL_INFO+"rid="+tid;
				Log.e("url===", "" + personalhealthinformation);
				try
				{
					HttpGet request = new HttpGet(personalhealthinformation);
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
				// Dismissed first so the spinner goes away on success, on a parse error and on a
				// failed load alike.
				pb.dismiss();
				
				// A null body (network or status failure) and an empty object "{}" both mean there
				// is no record, and both lead to the toast.
				if(result!=null&&!result.equals("{}")){
					try {
						// Every key is read before any setText. getString throws JSONException for
						// a missing key, so one missing key leaves all the views unchanged rather
						// than half filled.
						JSONObject jsonObject = new JSONObject(result);
						String s_jdbh=jsonObject.getString("personCode");
						String s_jdrq=jsonObject.getString("createDate");
						String s_jddw=jsonObject.getString("createOrg");
						String s_zrys=jsonObject.getString("doctorName");
						String s_jdhs=jsonObject.getString("nurseName");
						String s_xm=jsonObject.getString("pname");
						String s_xb=jsonObject.getString("sex");
						String s_jg=jsonObject.getString("birthplace");
						String s_mz=jsonObject.getString("nation");
						String s_sfzh=jsonObject.getString("cardId");
						String s_csrq=jsonObject.getString("birthDate");
						String s_zjxy=jsonObject.getString("faithName");
						String s_hyzk=jsonObject.getString("marriageStatusName");
						String s_czlx=jsonObject.getString("liveTypeName");
						String s_hklx=jsonObject.getString("familyTypeName");
						String s_zy=jsonObject.getString("job");
						String s_gzdw=jsonObject.getString("commpany");
						String s_xzz=jsonObject.getString("address");
						String s_pcs=jsonObject.getString("policeStation");
						String s_jwh=jsonObject.getString("communty");
						String s_zzdh=jsonObject.getString("telphone");
						String s_sj=jsonObject.getString("mobile");
						String s_dzyx=jsonObject.getString("email");
						String s_ybhm=jsonObject.getString("zipcode");
						String s_ylfs=jsonObject.getString("medicalTypeName");
						String s_ylh=jsonObject.getString("medicalCode");
						String s_bz=jsonObject.getString("memo");
						String s_ywgm=jsonObject.getString("allergyName");
						String s_yjs=jsonObject.getString("drinkStatusName");
						// The "smokeBeginAge" value is shown in tv_ksxy.
						String s_xynl=jsonObject.getString("smokeBeginAge");
						String s_dllx=jsonObject.getString("workOut2Name");
						String s_dlpl=jsonObject.getString("workOut0Name");
						String s_dlsj=jsonObject.getString("workOut1Name");
						String s_jcsj=jsonObject.getString("workOut3");
						String s_yslx=jsonObject.getString("dietTypeName");
						String s_smzl=jsonObject.getString("sleeping0Name");
						String s_smsj=jsonObject.getString("sleeping1");
						String s_xlzk=jsonObject.getString("psyStatusName");
						
						
						tv_jdbh.setText(s_jdbh);
						tv_jdrq.setText(s_jdrq);
						tv_jddw.setText(s_jddw);
						tv_jdys.setText(s_zrys);
						tv_jdhs.setText(s_jdhs);
						
						tv_xm.setText(s_xm);
						tv_xb.setText(s_xb);
						tv_jg.setText(s_jg);
						tv_mz.setText(s_mz);
						tv_sfzh.setText(s_sfzh);
						tv_csrq.setText(s_csrq);
						
						tv_zjxy.setText(s_zjxy);
						tv_hyzk.setText(s_hyzk);
						tv_czlx.setText(s_czlx);
						tv_hklx.setText(s_hklx);
						tv_zy.setText(s_zy);
						tv_gzdw.setText(s_gzdw);
						tv_xzz.setText(s_xzz);
						
						tv_pcs.setText(s_pcs);
						tv_jwh.setText(s_jwh);
						tv_zzdh.setText(s_zzdh);
						tv_sj.setText(s_sj);
						tv_dzyx.setText(s_dzyx);
						tv_ybhm.setText(s_ybhm);
						tv_ylfs.setText(s_ylfs);
						tv_ylh.setText(s_ylh);
						
						tv_bz.setText(s_bz);
						
						tv_ywgm.setText(s_ywgm);
						tv_yjs.setText(s_yjs);
						tv_ksxy.setText(s_xynl);
						
						tv_dllx.setText(s_dllx);
						tv_dlpl.setText(s_dlpl);
						tv_dlsj.setText(s_dlsj);
						tv_jcsj.setText(s_jcsj);
						tv_yslx.setText(s_yslx);
						
						tv_smzl.setText(s_smzl);
						tv_smsj.setText(s_smsj);
						tv_xlzk.setText(s_xlzk);
							
						
						
						
					} catch (JSONException e) {
						// A parse error is only logged; the dialog is already gone and no toast is
						// shown, so the views keep their layout text.
						e.printStackTrace();
					}
				}else{
					Toast.makeText(PersonalHealthRecordsActivity.this, "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
				}
				
				
			}
			
		};

		// Runs doInBackground on a worker thread and later delivers its result to onPostExecute on
		// the main thread.
		task.execute();
		
	}
	@Override
	protected void onDestroy() {
		// After cancel(true) the framework calls onCancelled instead of onPostExecute, so a late
		// response never writes into a destroyed activity; true also interrupts the worker thread.
		task.cancel(true);
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_hg:
			finish();
			break;

		default:
			break;
		}
	}
}
