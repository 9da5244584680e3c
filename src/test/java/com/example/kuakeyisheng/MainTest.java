package com.example.kuakeyisheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.kuakeyisheng.activity.MainActivity;
import com.example.kuakeyisheng.utile.BaseApplication;
import com.example.kuakeyisheng_android.R;

import org.junit.Test;

public class MainTest extends AppTest {

	@Test
	public void startFetchesTheServiceNumberAndCallsIt() throws Exception {
		waitUntil(() -> BaseApplication.getMobiles() != null);
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.iv_zj).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:\"4006001234\"", call.getDataString());
	}
}
