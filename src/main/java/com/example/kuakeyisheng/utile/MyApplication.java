/*
 * Keeps one shared, growing list of activities; getInstance creates the holder on its first call.
 */
package com.example.kuakeyisheng.utile;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

//记录打开过的界面
public class MyApplication {
	private static MyApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Appends in call order, so the same activity added twice is listed twice.
		activityList.add(activity);
	}
}
