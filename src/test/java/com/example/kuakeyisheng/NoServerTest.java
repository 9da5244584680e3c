/*
 * Points the app at a loopback port where nothing listens, so every request fails. Both tests
 * expect the network toast: one when the call button has no service number, one when a screen's
 * load fails.
 */
package com.example.kuakeyisheng;

import com.example.kuakeyisheng.activity.MainActivity;
import com.example.kuakeyisheng.activity.ui.PastureActivity;
import com.example.kuakeyisheng_android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The app pointed at an address where no backend answers. */
public class NoServerTest extends AppTest {

	@BeforeClass
	public static void startBackend() {
		// Port 1 on the loopback address has no listener, so connections are refused rather than
		// left hanging.
		System.setProperty("kuakeyisheng.server", "http://127.0.0.1:1/quark/");
	}

	@Test
	public void withoutTheServiceNumberTheCallButtonSaysSo() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.iv_zj).performClick();
		// No wait is needed, because with no number to dial the toast appears at once on the
		// click.
		org.junit.Assert.assertEquals("网络发生异常,请重新尝试提交", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnreachableServerGivesTheNetworkToast() throws Exception {
		start(PastureActivity.class);
		waitForToast("网络发生异常,请重新尝试提交");
	}
}
