/*
 * Builds a five-page member screen whose pages are inflated in onCreate and handed to a ViewPager
 * through ViewAdapter. The doctor, member and clinic pages each start a gethttp download. Each
 * download fills one of the activity's list fields and then attaches a RowAdapter over that same
 * list, so item clicks can index the field by position. One shared loading dialog is shown before
 * any download starts and is dismissed by every download as it ends. The tab labels and the pager
 * stay in step through setTab, which runs on every page selection; tab clicks reach it by moving
 * the pager.
 */
package com.example.kuakeyisheng.activity.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kuakeyisheng.activity.ForgetActivity;
import com.example.kuakeyisheng.adapter.ViewAdapter;
import com.example.kuakeyisheng.brad.Healtht;
import com.example.kuakeyisheng.brad.Karte;
import com.example.kuakeyisheng.brad.Person;
import com.example.kuakeyisheng.brad.Smell;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng.image.ImageLoader;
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

/**
 * 会员专区:家庭医生、家庭成员、医嘱跟进、康复管家、专业问答五页,"idp" 指定先显示的页
 */
public class MembersHomeActivity extends Activity implements OnClickListener {
	/**
	 * Tab labels in page order; label i is the one recoloured when page i is selected.
	 */
	private TextView[] a_tv;
	private ViewPager favoritesViewPager;
	private ImageView iv_back, iv_right;
	private Intent intent;
	private Dialog pb;
	/**
	 * These four lists are filled only by the download callbacks on the main thread. They are the
	 * very lists the adapters read, so a clicked position indexes the row the user saw.
	 */
	private List<Smell> doctor = new ArrayList<Smell>();
	private List<Person> person = new ArrayList<Person>();
	private List<Karte> karte = new ArrayList<Karte>();
	private List<Healtht> health = new ArrayList<Healtht>();
	/**
	 * Read once in onCreate before the pages are built, so every query uses the rid
	 * BaseApplication held when this screen opened.
	 */
	String familyRid;
	/**
	 * Index of the page shown first, 0 to 4.
	 */
	int idp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_course);
		intent = getIntent();
		// One dialog covers the page downloads; each one dismisses it when it ends.
		pb = Z_PopuWindou.createLoadingDialog(MembersHomeActivity.this, "");
		pb.show();
		familyRid = BaseApplication.getRid();//家庭Id
		// The extra must be a decimal string, and Integer.parseInt throws for a missing or
		// non-numeric value; for example "1" opens the family-member page.
		idp = Integer.parseInt(intent.getStringExtra("idp"));
		iv_back = (ImageView) findViewById(R.id.iv_left_cx);
		iv_right = (ImageView) findViewById(R.id.iv_right_cx);
		iv_back.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		a_tv = new TextView[] { (TextView) findViewById(R.id.alarm_01), (TextView) findViewById(R.id.alarm_02),
				(TextView) findViewById(R.id.alarm_03), (TextView) findViewById(R.id.alarm_04),
				(TextView) findViewById(R.id.alarm_05) };
		int[] tabs = { R.id.linearLayout_1, R.id.linearLayout_02, R.id.linearLayout_03, R.id.linearLayout_04,
				R.id.linearLayout_05 };
		for (int i = 0; i < tabs.length; i++) {
			// Copied into a final local so each listener keeps its own index. The pager field is
			// read only at click time, after onCreate has assigned it further down.
			final int page = i;
			findViewById(tabs[i]).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					favoritesViewPager.setCurrentItem(page);
				}
			});
		}

		// The add order fixes the page indices 0 to 4 that "idp" names.
		List<View> viewList = new ArrayList<View>();
		viewList.add(getDoctorView());
		viewList.add(getPersonView());
		viewList.add(getKarteView());
		viewList.add(getCareView());
		viewList.add(getProblemView());
		favoritesViewPager = (ViewPager) findViewById(R.id.favoritesViewPagersc);
		favoritesViewPager.setAdapter(new ViewAdapter(viewList));
		favoritesViewPager.setCurrentItem(idp);//显示idp对应的页面
		// setCurrentItem ran before the listener below was attached, so setTab is called by hand
		// to colour the starting tab.
		setTab(idp);
		favoritesViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setTab(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	// 当前页的栏目字体变蓝,其余变灰
	private void setTab(int page) {
		// Exactly one label turns blue. With page 2, labels 0, 1, 3 and 4 turn grey and label 2
		// turns blue.
		for (int i = 0; i < a_tv.length; i++) {
			a_tv[i].setTextColor(Color.parseColor(i == page ? "#14aae6" : "#909090"));
		}
	}

	/**
	 * 家庭医生
	 */
	private View getDoctorView() {
		// Inflated without a parent; ViewAdapter adds it to the pager when the page is
		// instantiated.
		View view = LayoutInflater.from(this).inflate(R.layout.pager_01, null);
		final ListView doctorViewList = (ListView) view.findViewById(R.id.lv_qtr);
		// The request returns at once. The list is filled later in show, after this view is
		// already in the pager.
		gethttp(Contants.URL_DOCTOR + "familyRid=" + familyRid, "doctors", new Rows() {
			public void show(JSONArray arr) throws JSONException {
				// getString throws JSONException when a field is absent. The loop then stops,
				// setAdapter is skipped and gethttp only logs the exception, so the page stays
				// empty.
				for (int i = 0; i < arr.length(); i++) {
					JSONObject ob = arr.getJSONObject(i);
					Smell smell = new Smell();
					smell.setPname(ob.getString("pname"));
					smell.setImageurl(ob.getString("imageurl"));
					smell.setDirection(ob.getString("direction"));
					smell.setPost(ob.getString("post"));
					smell.setExerience(ob.getString("exerience"));
					doctor.add(smell);
				}
				doctorViewList.setAdapter(new RowAdapter<Smell>(doctor, R.layout.a_other) {
					void bind(View row, Smell item) {
						text(row, R.id.tv_qtr_name, item.getPname());
						text(row, R.id.tv_qtr_zy, item.getDirection());
						text(row, R.id.tv_qtr_zr, item.getPost());
						text(row, R.id.tv_qtr_time, item.getExerience());
						image(row, R.id.iv_qtr_tx, item.getImageurl());
					}
				});
			}
		});
		return view;
	}

	/**
	 * 家庭成员,点击打开成员名片
	 */
	private View getPersonView() {
		View view = LayoutInflater.from(this).inflate(R.layout.pager_02, null);
		final ListView personViewList = (ListView) view.findViewById(R.id.lv_jtda);
		final TextView tv_null = (TextView) view.findViewById(R.id.homepage_text_null);
		personViewList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reuses the activity's intent field. All four extras come from the person entry
				// at the clicked position.
				intent = new Intent(MembersHomeActivity.this, MembersHomeXqActivity.class);
				intent.putExtra("imageurl", person.get(position).getImageurl());
				intent.putExtra("pname", person.get(position).getPname());
				intent.putExtra("pid", person.get(position).getRid());
				intent.putExtra("personCode", person.get(position).getPersonCode());
				startActivity(intent);
			}
		});
		gethttp(Contants.URL_RECORD + "familyRid=" + familyRid, "persons", new Rows() {
			public void show(JSONArray arr) throws JSONException {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject ob = arr.getJSONObject(i);
					Person persons = new Person();
					persons.setRid(ob.getString("rid"));
					persons.setPname(ob.getString("pname"));
					persons.setAge(ob.getString("age"));
					persons.setPersonCode(ob.getString("personCode"));
					persons.setImageurl(ob.getString("imageurl"));
					person.add(persons);
				}
				// The empty-text view shows only when the array had no entries. On a failed
				// request show never runs, and the view keeps its layout visibility.
				tv_null.setVisibility(person.isEmpty() ? View.VISIBLE : View.GONE);
				personViewList.setAdapter(new RowAdapter<Person>(person, R.layout.a_record) {
					void bind(View row, Person item) {
						text(row, R.id.tv_names, item.getPname());
						text(row, R.id.tv_age, item.getAge());
						image(row, R.id.iv_txs, item.getImageurl());
					}
				});
			}
		});
		return view;
	}

	/**
	 * 医嘱跟进:门诊医案与健康指导
	 */
	private View getKarteView() {
		View view = LayoutInflater.from(this).inflate(R.layout.pager_03, null);
		final ListView karteViewList = (ListView) view.findViewById(R.id.lv_zljl_03);
		final ListView healthViewList = (ListView) view.findViewById(R.id.lv_jkzg);
		karteViewList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(MembersHomeActivity.this, KartesAdvisoryActivity.class);
				intent.putExtra("rid_kartes", karte.get(position).getRid());
				startActivity(intent);
			}
		});
		healthViewList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(MembersHomeActivity.this, HealthAdvisoryActivity.class);
				intent.putExtra("rid_health", health.get(position).getRid());
				startActivity(intent);
			}
		});
		// Two independent downloads feed this page, each dismissing the shared dialog and filling
		// its own list.
		gethttp(Contants.URL_KARTE + "familyRid=" + familyRid, "clinicsInfoes", new Rows() {
			public void show(JSONArray arr) throws JSONException {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject ob = arr.getJSONObject(i);
					Karte kartes = new Karte();
					kartes.setRid(ob.getString("rid"));
					kartes.setPname(ob.getString("pname"));
					kartes.setYm(ob.getString("ym"));
					kartes.setClinicsDate(ob.getString("clinicsDate"));
					kartes.setClinicsStyle(ob.getString("clinicsStyle"));
					kartes.setImageurl(ob.getString("imageurl"));
					karte.add(kartes);
				}
				karteViewList.setAdapter(new RowAdapter<Karte>(karte, R.layout.a_warehouse) {
					void bind(View row, Karte item) {
						text(row, R.id.tv_name, item.getPname());
						text(row, R.id.tv_fwxm, item.getClinicsStyle());
						text(row, R.id.tv_fwsj, item.getClinicsDate());
						text(row, R.id.tv_tx_sj, item.getYm());
						image(row, R.id.iv_tx_jt, item.getImageurl());
					}
				});
			}
		});
		// This request sends no family id, so the health rows do not depend on familyRid.
		gethttp(Contants.URL_HEALTH, "healthInfoes", new Rows() {
			public void show(JSONArray arr) throws JSONException {
				for (int i = 0; i < arr.length(); i++) {
					JSONObject ob = arr.getJSONObject(i);
					Healtht healths = new Healtht();
					healths.setRid(ob.getString("rid"));
					healths.setTitle(ob.getString("title"));
					healths.setSummary(ob.getString("summary"));
					healths.setCreateDate(ob.getString("createDate"));
					healths.setImageurl(ob.getString("imageurl"));
					health.add(healths);
				}
				healthViewList.setAdapter(new RowAdapter<Healtht>(health, R.layout.a_chart) {
					void bind(View row, Healtht item) {
						text(row, R.id.tv_tx_health, item.getTitle());
						text(row, R.id.tv_xw_health, item.getSummary());
						text(row, R.id.tv_sj_health, item.getCreateDate());
						image(row, R.id.iv_tx_health, item.getImageurl());
					}
				});
			}
		});
		return view;
	}

	/**
	 * 康复管家:四个入口打开中医药的对应页
	 */
	private View getCareView() {
		View view = LayoutInflater.from(this).inflate(R.layout.pager_04, null);
		int[] entries = { R.id.linearL_01, R.id.linearL_02, R.id.linearL_03, R.id.linearL_04 };
		for (int i = 0; i < entries.length; i++) {
			// The entry's index becomes the extra as text; for example linearL_03 sends "2".
			final String idc = String.valueOf(i);
			view.findViewById(entries[i]).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(MembersHomeActivity.this, ChineseMedicineActivity.class);
					intent.putExtra("idc", idc);
					startActivity(intent);
				}
			});
		}
		return view;
	}

	/**
	 * 专业问答:家庭健康问题档案
	 */
	private View getProblemView() {
		View view = LayoutInflater.from(this).inflate(R.layout.pager_05, null);
		view.findViewById(R.id.tv_pager_items).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MembersHomeActivity.this, PersonalHealthProblemsActivity.class);
				startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * GETs url in the background, then hands the array under key to rows. null
	 * or "{}" shows the network toast.
	 */
	private void gethttp(final String url, final String key, final Rows rows) {
		// doInBackground runs on a worker thread and onPostExecute on the main thread, which is
		// why rows.show may touch views.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				Log.e("url===", "" + url);
				try {
					HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(url));
					// Any status other than 200 leaves result null, which onPostExecute treats
					// like a network error.
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// Dismissed before the result is checked, so the dialog also closes on failure.
				// With several downloads running, the first to finish closes it.
				pb.dismiss();
				// For example, {"doctors":[]} with key doctors reaches show with an empty array,
				// while "{}" or a failed request shows the toast instead.
				if (result != null && !result.equals("{}")) {
					Log.e("result=", "" + result);
					try {
						// A body with no array under key throws JSONException here, which is only
						// logged, and no toast appears.
						rows.show(new JSONObject(result).getJSONArray(key));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(MembersHomeActivity.this, "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	/**
	 * Callback for one page's array; it runs on the main thread, from onPostExecute.
	 */
	private interface Rows {
		void show(JSONArray arr) throws JSONException;
	}

	/**
	 * One row layout per item of the caller's list; bind fills a row.
	 */
	private abstract class RowAdapter<T> extends BaseAdapter {
		/**
		 * Held by reference, not copied, so the adapter shows whatever the owning list holds.
		 */
		private List<T> list;
		private int layout;
		/**
		 * Each adapter gets its own loader and thread pool, while the bitmap memory cache inside
		 * ImageLoader is static and shared by all of them.
		 */
		private ImageLoader mImageLoader = new ImageLoader(MembersHomeActivity.this);

		RowAdapter(List<T> list, int layout) {
			this.list = list;
			this.layout = layout;
		}

		/**
		 * Must set every view the row shows, because getView hands it recycled rows that still
		 * display an earlier item.
		 */
		abstract void bind(View row, T item);

		void text(View row, int id, String text) {
			((TextView) row.findViewById(id)).setText(text);
		}

		void image(View row, int id, String url) {
			mImageLoader.DisplayImage(url, (ImageView) row.findViewById(id), false);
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
			// Position doubles as the id, since the rows have no stable id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A null convertView means there is no row to recycle, so a fresh one is inflated from
			// the layout given at construction.
			if (convertView == null) {
				convertView = LayoutInflater.from(MembersHomeActivity.this).inflate(layout, null);
			}
			bind(convertView, list.get(position));
			return convertView;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog's window from outliving the activity when the screen
		// closes while a download is still running.
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the two header icons are routed here; tabs and list rows have their own listeners.
		switch (v.getId()) {
		case R.id.iv_left_cx:
			finish();
			break;
		case R.id.iv_right_cx:
			intent = new Intent(MembersHomeActivity.this, ForgetActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
