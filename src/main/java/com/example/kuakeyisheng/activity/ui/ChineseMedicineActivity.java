/*
 * Shows a four-page pager: a doctor list with call buttons, a grid of therapies, a list of health
 * articles and a list of pulse records for the current family. onCreate builds each page with its
 * getrlNView method, which inflates the page layout and at once starts one AsyncTask. That task
 * GETs JSON, parses it into a field list and attaches the matching inner BaseAdapter. The four tab
 * headers and the pager stay in step: tapping a header moves the pager, and the page-change
 * listener recolors the headers. One loading dialog is shown in onCreate and dismissed by each
 * task as it finishes, and onDestroy cancels all four tasks.
 */
package com.example.kuakeyisheng.activity.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.kuakeyisheng.adapter.ViewAdapter;
import com.example.kuakeyisheng.brad.Grid;
import com.example.kuakeyisheng.brad.Healtht;
import com.example.kuakeyisheng.brad.Smell;
import com.example.kuakeyisheng.brad.Venation;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng.image.ImageLoader;
import com.example.kuakeyisheng.utile.BaseApplication;
import com.example.kuakeyisheng.utile.Z_PopuWindou;
import com.example.kuakeyisheng_android.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//中医药
public class ChineseMedicineActivity extends Activity implements OnClickListener{
	/**
	 * Tab header labels, one per pager page from 0 to 3; the selected page's label gets the
	 * highlight color and the other three are set to grey.
	 */
	private TextView a_tv_01,a_tv_02,a_tv_03,a_tv_04;
	/**
	 * Clickable header containers; listener maps each one to the pager page with the same number.
	 */
	private RelativeLayout a_warehouse_01,a_warehouse_02,a_warehouse_03,a_warehouse_04;
	/**
	 * Page views in pager order, filled once in onCreate and handed to ViewAdapter.
	 */
	private List<View> viewList = null;
	private ViewPager favoritesViewPager;
	private ImageView iv_back;
	private boolean isScrolling;
	/**
	 * Starts as the launching intent and is read for the idc extra only in onCreate; the call
	 * button and grid taps later reuse this field for the intents they start.
	 */
	private Intent intent;
	
	private ViewAdapter viewAdapter;
	private View  smellView,healthView,traditionalView,venationsView;
	private ListView smellViewList,venationViewList,healthViewList;
	private GridView mGridView;
	SmellAdapte smellAdapte;
	HealthAdapte healthAdapte;
	VenationAdapte venationAdapte;
	GridAdapte gridAdapte;
	/**
	 * Loading dialog shown in onCreate; each of the four tasks calls dismiss in onPostExecute, so
	 * it closes as soon as the first response or failure arrives.
	 */
	private Dialog pb;
	String tv_ans;
	private RelativeLayout lv_dkd;
	RelativeLayout r_ctlf,r_mxda,r_wwwq,r_jksl;
	RelativeLayout rl_gb;
	String customerMobile;
	/**
	 * One task per page, each created in its getrlNView method during onCreate and cancelled in
	 * onDestroy.
	 */
	private AsyncTask<Void, Void, String> task_smell = null,task_health=null,task_venation=null,task_grid=null;
	/**
	 * Result lists filled by the tasks' onPostExecute. Each adapter wraps the same list object, so
	 * an item click's position indexes straight into these fields.
	 */
	private List<Smell> smell=new ArrayList<Smell>();
	private List<Healtht> health=new ArrayList<Healtht>();
	private List<Venation> venation=new ArrayList<Venation>();
	private List<Grid> grid=new ArrayList<Grid>();
	/**
	 * Family id from BaseApplication, sent with the pulse-record request.
	 */
	String familyRId;
	/**
	 * Page to open first, 0 to 3, parsed from the string extra idc.
	 */
	int idc;
	/**
	 * Order matters here: the header views, the four page views and all four requests are set up
	 * before the pager gets its adapter. Task results are delivered on the main thread only after
	 * onCreate returns, so every list field a task needs is assigned by then.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_medicine);
		intent=getIntent();
		pb= Z_PopuWindou.createLoadingDialog(ChineseMedicineActivity.this,"");

		// 显示圆形进度条
		pb.show();
		familyRId =  BaseApplication.getRid();//家庭Id
		// The extra must be present and numeric; parseInt throws NumberFormatException on null or
		// on other text.
		idc=Integer.parseInt(intent.getStringExtra("idc"));
		iv_back=(ImageView) findViewById(R.id.iv_left_me);//初始化
		iv_back.setOnClickListener(this);
		a_tv_01=(TextView) findViewById(R.id.alarm_01);
		a_tv_02=(TextView) findViewById(R.id.alarm_02);
		a_tv_03=(TextView) findViewById(R.id.alarm_03);
		a_tv_04=(TextView) findViewById(R.id.alarm_04);
		a_warehouse_01=(RelativeLayout) findViewById(R.id.linearLayout_01);
		a_warehouse_02=(RelativeLayout) findViewById(R.id.linearLayout_02);
		a_warehouse_03=(RelativeLayout) findViewById(R.id.linearLayout_03);
		a_warehouse_04=(RelativeLayout) findViewById(R.id.linearLayout_04);
		a_warehouse_01.setOnClickListener(listener);
		a_warehouse_02.setOnClickListener(listener);
		a_warehouse_03.setOnClickListener(listener);
		a_warehouse_04.setOnClickListener(listener);

		// Adding order fixes page indexes: getrl1View is page 0 (doctors), getrl2View page 1
		// (therapy grid), getrl3View page 2 (health articles), getrl4View page 3 (pulse records).
		// Each call also starts that page's request.
		viewList = new ArrayList<View>();
		viewList.add(getrl1View());
		viewList.add(getrl2View());
		viewList.add(getrl3View());
		viewList.add(getrl4View());
		favoritesViewPager = (ViewPager) findViewById(R.id.favoritesViewPagersc);
		viewAdapter=new ViewAdapter(viewList);
		favoritesViewPager.setAdapter(viewAdapter);
		// A pager that has just received its adapter sits on page 0, so adding idc lands on page
		// idc; for example idc 2 opens the health articles.
		favoritesViewPager.setCurrentItem(favoritesViewPager.getCurrentItem() + idc, true);//显示idc对应的页面
		// The page-change listener is attached only below, so it does not fire for this first
		// page; its header is colored here by hand, and the others keep their layout color until
		// the first page change.
		if(idc==0){
			a_tv_01.setTextColor(Color.parseColor("#14aae6"));
		}
		else if(idc==1){
			a_tv_02.setTextColor(Color.parseColor("#14aae6"));
		}
		else if(idc==2){
			a_tv_03.setTextColor(Color.parseColor("#14aae6"));
		}
		else if(idc==3){
			a_tv_04.setTextColor(Color.parseColor("#14aae6"));
		}
		favoritesViewPager.setOnPageChangeListener(new OnPageChangeListener() {//添加ViewPager页面切换监听事件
			@Override
			public void onPageSelected(int position) {//当滑动到当前页面时，就改变对应栏目添加字体颜色
				// Every branch sets all four headers, one highlighted and three grey, so the
				// result does not depend on which page was shown before.
				if(position==0){
					a_tv_01.setTextColor(Color.parseColor("#14aae6"));
					a_tv_02.setTextColor(Color.parseColor("#909090"));
					a_tv_03.setTextColor(Color.parseColor("#909090"));
					a_tv_04.setTextColor(Color.parseColor("#909090"));
				}
				else if(position==1){
					a_tv_01.setTextColor(Color.parseColor("#909090"));
					a_tv_02.setTextColor(Color.parseColor("#14aae6"));
					a_tv_03.setTextColor(Color.parseColor("#909090"));
					a_tv_04.setTextColor(Color.parseColor("#909090"));
				}
				else if(position==2){
					a_tv_01.setTextColor(Color.parseColor("#909090"));
					a_tv_02.setTextColor(Color.parseColor("#909090"));
					a_tv_03.setTextColor(Color.parseColor("#14aae6"));
					a_tv_04.setTextColor(Color.parseColor("#909090"));
				}
				else if(position==3){
					a_tv_01.setTextColor(Color.parseColor("#909090"));
					a_tv_02.setTextColor(Color.parseColor("#909090"));
					a_tv_03.setTextColor(Color.parseColor("#909090"));
					a_tv_04.setTextColor(Color.parseColor("#14aae6"));
				}
				
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//当在前一个页面和后一个页面之间的时候
			}
			@Override
			public void onPageScrollStateChanged(int state) {//当滑动状态改变时调用
				// isScrolling is true while the pager is being dragged or is settling.
				if(state!=ViewPager.SCROLL_STATE_IDLE){
					isScrolling=true;
				}
				else{
					isScrolling=false;
				}
			}		
		});
	}
	
	/**
	 * Handles the four header containers. setCurrentItem scrolls the pager, which then fires
	 * onPageSelected, so header colors are changed in one place only.
	 */
	OnClickListener listener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.linearLayout_01:
				favoritesViewPager.setCurrentItem(0);
				break;
			case R.id.linearLayout_02:
				favoritesViewPager.setCurrentItem(1);
				break;
			case R.id.linearLayout_03:
				favoritesViewPager.setCurrentItem(2);
				break;
			case R.id.linearLayout_04:
				favoritesViewPager.setCurrentItem(3);
				break;
			default:
				break;
			}	
		}
	};
	/**
	 * 中医辩识
	 */
	private void gethttp_smell(){
		task_smell = new AsyncTask<Void, Void, String>() {	
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			// Runs off the main thread. It returns the UTF-8 body only for status 200; any other
			// status or any exception gives null, so onPostExecute has a single failure signal.
			// The other three fetch methods work the same way.
			protected String doInBackground(Void... params) {
				String result = null;
				String url = Contants.URL_SMELL;
				Log.e("url===", "" + url);
				try {
					HttpGet httpGet = new HttpGet(url);
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpResponse httpResponse = httpClient.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						// 获得相应实体
						HttpEntity httpEntity = httpResponse.getEntity();
						result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				return result;

			}

			@Override
			protected void onPostExecute(String result) {	
				// Dismisses the shared dialog whether this request succeeded or not.
				pb.dismiss();
				// Null (failed request) and an empty JSON object both count as no data and show
				// the network-error toast; any other text is parsed.
				if (result!=null&&!result.equals("{}")) {
					Log.e("result=", "" + result);
					try {
						JSONObject jsonObject = new JSONObject(result);
						// The array is read as a string and parsed again. A missing key or a value
						// that is not an array throws JSONException, which is only logged, and the
						// list gets no adapter.
						String persons = jsonObject.getString("mobileChineseDoctor");
						JSONArray person = new JSONArray(persons);
						Log.e("person==", "" + person);
						// Each element becomes one Smell. getString throws if any of the eight
						// keys is missing, which ends the loop with earlier items already added to
						// smell but no adapter attached.
						for (int i = 0; i < person.length(); i++) {
							Smell smells=new Smell();
							JSONObject ob = person.getJSONObject(i);
							smells.setRid(ob.getString("rid"));
							smells.setPname(ob.getString("pname"));
							smells.setImageurl(ob.getString("imageurl"));
							smells.setDirection(ob.getString("direction"));
							smells.setPersonCode(ob.getString("personCode"));
							smells.setExerience(ob.getString("exerience"));
							smells.setMobile(ob.getString("mobile"));
							smells.setPost(ob.getString("post"));
							smell.add(smells);
						}
						// smellViewList was assigned in getrl1View during onCreate, before this
						// result could be delivered.
						smellAdapte=new SmellAdapte(ChineseMedicineActivity.this,smell);
						smellViewList.setAdapter(smellAdapte);//连接数据源
						
						
					}catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ChineseMedicineActivity.this, "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
				}
			}
			
		};
		// Called from getrl1View inside onCreate, so the request starts before the pager exists.
		task_smell.execute();
	}
	/**
	 * 健康知识
	 */
	private void gethttp_health(){
		task_health = new AsyncTask<Void, Void, String>() {	
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			protected String doInBackground(Void... params) {
				String result = null;
				String url = Contants.URL_HEALTHY;
				Log.e("url===", "" + url);
				try {
					HttpGet httpGet = new HttpGet(url);
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpResponse httpResponse = httpClient.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						// 获得相应实体
						HttpEntity httpEntity = httpResponse.getEntity();
						result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				return result;

			}

			@Override
			protected void onPostExecute(String result) {	
				pb.dismiss();
				if (result!=null&&!result.equals("{}")) {
					Log.e("result=", "" + result);
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Articles come from the healthFoods array; each element must have rid,
						// imageurl, summary and title.
						String persons = jsonObject.getString("healthFoods");
						JSONArray person = new JSONArray(persons);
						Log.e("person==", "" + person);
						for (int i = 0; i < person.length(); i++) {
							Healtht healths=new Healtht();
							JSONObject ob = person.getJSONObject(i);
							healths.setRid(ob.getString("rid"));
							healths.setImageurl(ob.getString("imageurl"));
							healths.setSummary(ob.getString("summary"));
							healths.setTitle(ob.getString("title"));
							health.add(healths);	
						}
						// health keeps the parsed order, which the click handler in getrl3View
						// relies on to map a position to its rid.
						healthAdapte=new HealthAdapte(ChineseMedicineActivity.this,health);
						healthViewList.setAdapter(healthAdapte);//连接数据源
					}catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ChineseMedicineActivity.this, "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
				}
			}
			
		};
		task_health.execute();
	}
	/**
	 * 把脉记录
	 */
	private void gethttp_venation(){
		task_venation = new AsyncTask<Void, Void, String>() {	
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			protected String doInBackground(Void... params) {
				String result = null;
				// The family id is added as a query parameter after &; if BaseApplication returns
				// null, string concatenation sends the text null.
				String url =Contants.URL_VENATLONS+"&familyRId="+familyRId;
				Log.e("url===", "" + url);
				try {
					HttpGet httpGet = new HttpGet(url);
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpResponse httpResponse = httpClient.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						// 获得相应实体
						HttpEntity httpEntity = httpResponse.getEntity();
						result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				return result;

			}

			@Override
			protected void onPostExecute(String result) {	
				pb.dismiss();
				if (result!=null&&!result.equals("{}")) {
					Log.e("result=", "" + result);
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Records come from pulseInfoes. No rid is read, because a tap on a pulse
						// row only shows panels inside that row and opens no other screen.
						String persons = jsonObject.getString("pulseInfoes");
						JSONArray person = new JSONArray(persons);
						Log.e("person==", "" + person);
						for (int i = 0; i < person.length(); i++) {
							Venation venations=new Venation();
							JSONObject ob = person.getJSONObject(i);
							venations.setPname(ob.getString("pname"));
							venations.setContent(ob.getString("content"));
							venations.setImageurl(ob.getString("imageurl"));
							venations.setPulseDate(ob.getString("pulseDate"));
							venations.setPulseResult(ob.getString("pulseResult"));
							venation.add(venations);
						}
						venationAdapte=new VenationAdapte(ChineseMedicineActivity.this,venation);
						venationViewList.setAdapter(venationAdapte);//连接数据源
					}catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ChineseMedicineActivity.this, "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
				}
			}		
		};
		task_venation.execute();
	}
	
	/**
	 * 养生模式
	 */
	private void gethttp_grid(){
		task_grid = new AsyncTask<Void, Void, String>() {	
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			protected String doInBackground(Void... params) {
				String result = null;
				String url = Contants.URL_TRADITIONAL;
				Log.e("url===", "" + url);
				try {
					HttpGet httpGet = new HttpGet(url);
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpResponse httpResponse = httpClient.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						// 获得相应实体
						HttpEntity httpEntity = httpResponse.getEntity();
						result = EntityUtils.toString(httpEntity, HTTP.UTF_8);
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				return result;

			}

			@Override
			protected void onPostExecute(String result) {	
				pb.dismiss();
				if (result!=null&&!result.equals("{}")) {
					Log.e("result=", "" + result);
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Therapies come from tradTherapies; each element needs rid, title and
						// imageurl, and rid is later passed on to HealthGridActivity.
						String persons = jsonObject.getString("tradTherapies");
						JSONArray person = new JSONArray(persons);
						Log.e("person==", "" + person);
						for (int i = 0; i < person.length(); i++) {
							Grid grids=new Grid();
							JSONObject ob = person.getJSONObject(i);
							grids.setRid(ob.getString("rid"));
							grids.setTitle(ob.getString("title"));	
							grids.setImageurl(ob.getString("imageurl"));
							grid.add(grids);
						}
						gridAdapte=new GridAdapte(ChineseMedicineActivity.this,grid);//connect to source
						mGridView.setAdapter(gridAdapte);
					}catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ChineseMedicineActivity.this, "网络发生异常,请重新尝试提交", Toast.LENGTH_SHORT).show();
				}
			}			
		};
		task_grid.execute();
	}
	/**
	 * 中医辩识
	 * 
	 */
	private View getrl1View(){
		// The list view is looked up from this page before the request starts, so the field is set
		// when the task's result arrives.
		smellView=LayoutInflater.from(this).inflate(R.layout.pagers_01, null);//附加页面
		smellViewList=(ListView) smellView.findViewById(R.id.lv_smell);
		gethttp_smell();
		return smellView;
	}
	/**
	 * Caches the row's child views so getView looks them up once per inflated row, not on every
	 * bind.
	 */
	public final class SmellHolde {//控件
		public TextView tv_direction;
		public TextView tv_exerience;
		public TextView tv_post;
		public TextView tv_personCode;
		public TextView tv_pname;
		public ImageView iv_imageurl;
	}
	private class SmellAdapte extends BaseAdapter {//多条目布局
		private Context context;//上下文
		private List<Smell> list;//数据源
		private LayoutInflater myInflater;//布局映射器

		private ImageLoader mImageLoader;//图片加载器

		/**
		 * Takes the activity as context for inflating rows and for ImageLoader. The list is kept
		 * by reference, so it is the same object the task filled and the click handlers index.
		 */
		public SmellAdapte(ChineseMedicineActivity others, List<Smell> list) {
			myInflater = LayoutInflater.from(others);
			this.context = others;
			this.list = list;
			mImageLoader = new ImageLoader(others);
		}

		@Override
		public int getCount() {//条目数目
			return list.size();
		}

		@Override
		public Object getItem(int position) {//数据源条目
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {//条目id
			// Ids are simply positions; rows have no stable id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Smell nt = list.get(position);//根据集合在list子项、条目中的位置返回
			SmellHolde holder = null;
			// A null convertView means there is no recycled row: inflate one and tag it with a new
			// holder. Otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.a_smell, null);
				holder = new SmellHolde();
				holder.tv_direction = (TextView) convertView.findViewById(R.id.tv_direction);
					holder.tv_exerience = (TextView) convertView
						.findViewById(R.id.tv_exerience);
				holder.tv_post = (TextView) convertView.findViewById(R.id.tv_post);
				holder.tv_personCode = (TextView)convertView.findViewById(R.id.tv_personCode);
				holder.tv_pname = (TextView)convertView.findViewById(R.id.tv_pname);
				holder.iv_imageurl = (ImageView) convertView.findViewById(R.id.iv_imageurl);
				convertView.setTag(holder);
			} 
			else {
				holder = (SmellHolde) convertView.getTag();
			}
			holder.tv_direction.setText(list.get(position).getDirection());
			holder.tv_exerience.setText(list.get(position).getExerience());
			holder.tv_post.setText(list.get(position).getPost());
			holder.tv_personCode.setText(list.get(position).getPersonCode());
			holder.tv_pname.setText(list.get(position).getPname());
			// The image URL comes from the same item nt that supplies the text fields above.
			String path = nt.getImageurl();
			mImageLoader.DisplayImage(path, holder.iv_imageurl, false);
			
			
			// 每个条目拨打自己的号码
			final String mobile=list.get(position).getMobile();
			// The listener is set again on every bind, so a recycled row dials the number of the
			// item it now shows.
			ImageView qx=(ImageView)convertView.findViewById(R.id.iv_mobile);	
			qx.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL dials straight away and needs the CALL_PHONE permission.
					Uri uri=Uri.parse("tel:"+mobile);
					intent=new Intent(Intent.ACTION_CALL,uri);
					startActivity(intent);  
				}
			});
			
			return convertView;
		}
	}
	/**
	 * 健康知识
	 * 
	 */
	private View getrl3View(){
		healthView=LayoutInflater.from(this).inflate(R.layout.pagers_03, null);//附加页面
		healthViewList=(ListView) healthView.findViewById(R.id.lv_health);
		// The position indexes health directly, which matches the adapter because both hold the
		// same list; the rid goes to HealthChineseActivity as rid_chinese.
		healthViewList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent	intent = new Intent(ChineseMedicineActivity.this, HealthChineseActivity.class);
				intent.putExtra("rid_chinese", health.get(position).getRid());
				startActivity(intent);
			}
		});
		gethttp_health();
		return healthView;
	}
	/**
	 * View cache for one health row: title, summary and image.
	 */
	public final class HealthHolde {
		public TextView tv_txs;
		public TextView tv_xws;
		public ImageView iv_ivs;
	}
	private class HealthAdapte extends BaseAdapter {//多条目布局
		private Context context;//上下文
		private List<Healtht> list;//数据源
		private LayoutInflater myInflater;//布局映射器

		private ImageLoader mImageLoader;//图片加载器

		public HealthAdapte(ChineseMedicineActivity others, List<Healtht> list) {
			myInflater = LayoutInflater.from(others);
			this.context = others;
			this.list = list;
			mImageLoader = new ImageLoader(others);
		}

		@Override
		public int getCount() {//条目数目
			return list.size();
		}

		@Override
		public Object getItem(int position) {//数据源条目
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {//条目id
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Healtht nt = list.get(position);//根据集合在list子项、条目中的位置返回
			HealthHolde holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.a_health, null);
				holder = new HealthHolde();
				holder.tv_txs = (TextView) convertView.findViewById(R.id.tv_txs_health);
				holder.tv_xws = (TextView) convertView
						.findViewById(R.id.tv_xws_health);
				holder.iv_ivs = (ImageView) convertView
							.findViewById(R.id.iv_txs_health);
				convertView.setTag(holder);
			} 
			else {
				holder = (HealthHolde) convertView.getTag();
			}
			// Title and summary fill the two text views; the image is loaded from imageurl.
			holder.tv_txs.setText(list.get(position).getTitle());
			holder.tv_xws.setText(list.get(position).getSummary());
			String path = nt.getImageurl();
			mImageLoader.DisplayImage(path, holder.iv_ivs, false);
			
			
			return convertView;
		}
	}
	/**
	 * 把脉记录
	 * 
	 */
	private View getrl4View(){
		venationsView=LayoutInflater.from(this).inflate(R.layout.pagers_04, null);//附加页面
		// The request starts before venationViewList is assigned. This works because onPostExecute
		// is posted to the main thread, which is still running onCreate and so assigns the field
		// first.
		gethttp_venation();
		venationViewList=(ListView) venationsView.findViewById(R.id.lv_venations);
		venationViewList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// lv_zds and rl_gb are looked up inside the tapped row and made visible; tv_an in
				// the same row hides them again. The fields lv_dkd and rl_gb end up holding the
				// last row's panels.
				lv_dkd=(RelativeLayout)view.findViewById(R.id.lv_zds);
				rl_gb=(RelativeLayout)view.findViewById(R.id.rl_gb);
				lv_dkd.setVisibility(View.VISIBLE);
				rl_gb.setVisibility(View.VISIBLE);
			}
		});
		return venationsView;
	}
	/**
	 * View cache for one pulse row.
	 */
	public final class VenationHolde {
		public TextView tv_name;
		public TextView tv_maix;
		public TextView tv_sj;
		public TextView tv_zd;
		ToggleButton rv_gb;
		public ImageView iv_ivs;
		public TextView tv_an;
	}
	public class VenationAdapte extends BaseAdapter{//多条目布局
		private Context context;//上下文
		private List<Venation> list;//数据源
		private LayoutInflater myInflater;//布局映射器

		private ImageLoader mImageLoader;//图片加载器

		public VenationAdapte(ChineseMedicineActivity others, List<Venation> list) {
			myInflater = LayoutInflater.from(others);
			this.context = others;
			this.list = list;
			mImageLoader = new ImageLoader(others);
		}

		@Override
		public int getCount() {//条目数目
			return list.size();
		}

		@Override
		public Object getItem(int position) {//数据源条目
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {//条目id
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Venation nt = list.get(position);//根据集合在list子项、条目中的位置返回
			VenationHolde holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.a_venation, null);
				holder = new VenationHolde();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_t_name);
				holder.tv_maix = (TextView) convertView
						.findViewById(R.id.tv_maix);
				holder.tv_sj = (TextView) convertView
						.findViewById(R.id.tv_t_sj);
				holder.tv_zd = (TextView) convertView
						.findViewById(R.id.tv_zd);
				holder.iv_ivs = (ImageView) convertView
						.findViewById(R.id.iv_t_image);
				lv_dkd=(RelativeLayout)convertView.findViewById(R.id.lv_zds);
				convertView.setTag(holder);
			} 
			else {
				holder = (VenationHolde) convertView.getTag();
			}
			// Name, pulse result, date and content fill the four text views from the same item.
			holder.tv_name.setText(list.get(position).getPname());
			holder.tv_maix.setText(list.get(position).getPulseResult());
			holder.tv_sj.setText(list.get(position).getPulseDate());
			holder.tv_zd.setText(list.get(position).getContent());
			String path = nt.getImageurl();
			mImageLoader.DisplayImage(path, holder.iv_ivs, false);
			// tv_an is looked up on every bind rather than kept in the holder; its listener
			// reaches this row's panels through the captured row view.
			TextView  tv_an=(TextView) convertView.findViewById(R.id.tv_an);
			final View row = convertView;
			tv_an.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This hides the panels of the row whose tv_an is tapped.
					lv_dkd=(RelativeLayout)row.findViewById(R.id.lv_zds);
					rl_gb=(RelativeLayout)row.findViewById(R.id.rl_gb);
					lv_dkd.setVisibility(View.GONE);
					rl_gb.setVisibility(View.GONE);
				}
			});
			return convertView;
		}

	}
	/**
	 * 养生模式
	 * 
	 */
	private View getrl2View(){	
		traditionalView=LayoutInflater.from(this).inflate(R.layout.pagers_02, null);//附加页面
		// The grid view is assigned before the request starts, and the click listener is set right
		// after; both happen inside onCreate, before any result arrives.
		mGridView=(GridView) traditionalView.findViewById(R.id.traditional_gridview);
		gethttp_grid();
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listv, View view, int position, long id) {
				// grid.get(position) matches the tapped cell because GridAdapte wraps the same
				// list; the rid goes to HealthGridActivity as rid_grid.
				intent=new Intent(ChineseMedicineActivity.this,HealthGridActivity.class);
				intent.putExtra("rid_grid",grid.get(position).getRid());
				startActivity(intent);
			}
		});
		return traditionalView;
	}
	/**
	 * View cache for one grid cell: title and image.
	 */
	public final class GridHolde {
		public TextView tv_txs;
		public ImageView iv_ivs;
	}
	private class GridAdapte extends BaseAdapter {//多条目布局
		private Context context;//上下文
		private List<Grid> list;//数据源
		private LayoutInflater myInflater;//布局映射器

		private ImageLoader mImageLoader;//图片加载器

		public GridAdapte(ChineseMedicineActivity others, List<Grid> list) {
			myInflater = LayoutInflater.from(others);
			this.context = others;
			this.list = list;
			mImageLoader = new ImageLoader(others);
		}

		@Override
		public int getCount() {//条目数目
			return list.size();
		}

		@Override
		public Object getItem(int position) {//数据源条目
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {//条目id
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Grid nt = list.get(position);//根据集合在list子项、条目中的位置返回
			GridHolde holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.a_traditionals, null);
				holder = new GridHolde();
				holder.tv_txs = (TextView) convertView.findViewById(R.id.t_texts);
				holder.iv_ivs = (ImageView) convertView
						.findViewById(R.id.t_images);
				convertView.setTag(holder);
			} 
			else {
				holder = (GridHolde) convertView.getTag();
			}
			// Only the title and image are shown; rid stays in the list for the click handler.
			holder.tv_txs.setText(list.get(position).getTitle());
			String path = nt.getImageurl();
			mImageLoader.DisplayImage(path, holder.iv_ivs, false);
			return convertView;
		}
	}
	@Override
	protected void onDestroy() {
		// cancel(true) interrupts a request still in doInBackground, and a cancelled AsyncTask
		// skips onPostExecute, so no adapter is set on views of a destroyed activity.
		task_smell.cancel(true);
		task_health.cancel(true);
		task_venation.cancel(true);
		task_grid.cancel(true);
		// Dismisses the dialog as well, since it is still showing if no task finished before
		// destruction.
		pb.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The activity is the listener only for the back arrow, which closes this screen.
		switch(v.getId()){
		case R.id.iv_left_me:
			finish();
			break;
		}
		
	}	
}
