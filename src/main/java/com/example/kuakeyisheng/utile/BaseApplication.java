/*
 * Runs once per process. onCreate starts a thread that fetches the service phone number into a
 * static field, and the family rid is kept in another static field written through setRid and read
 * by screens such as MembersHomeActivity.
 */
package com.example.kuakeyisheng.utile;

import android.app.Application;
import android.util.Log;

import com.example.kuakeyisheng.http.Contants;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 应用入口:启动时在后台取一次客服电话,并保存登录家庭的 rid
 */
public class BaseApplication extends Application {

	/**
	 * Null until the background request succeeds, and it stays null if the request fails, so
	 * readers must allow null.
	 */
	private static String mobiles;
	private static String rid;

	@Override
	public void onCreate() {
		super.onCreate();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpResponse response = new DefaultHttpClient().execute(new HttpGet(Contants.URL_MOBILES));
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						JSONObject object = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
						// Written from the worker thread, so a reader right after startup may
						// still see null.
						mobiles = object.getString("mobile");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.e("mobiles=", "" + mobiles);
			}
		}).start();
	}

	public static String getMobiles() {
		return mobiles;
	}

	public static String getRid() {
		return rid;
	}

	public static void setRid(String rid) {
		BaseApplication.rid = rid;
	}
}
