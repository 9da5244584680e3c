/*
 * Checks MainActivity's start-up and menu, the call buttons that several screens share, the
 * double-back exit, and the member entry that depends on LoginDB. The service number comes from
 * BaseApplication.getMobiles, which the tests poll until it is filled. Every call button must
 * build an ACTION_CALL intent for that number. The exit test installs a SecurityManager that turns
 * System.exit into an exception, so the exit status can be checked without ending the test run.
 */
package com.example.kuakeyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.example.kuakeyisheng.activity.LoginActivity;
import com.example.kuakeyisheng.activity.MainActivity;
import com.example.kuakeyisheng.activity.ui.AdmissionHospotialActivity;
import com.example.kuakeyisheng.activity.ui.ApplyActivity;
import com.example.kuakeyisheng.activity.ui.DrugTradingActivity;
import com.example.kuakeyisheng.activity.ui.ExperienceActivity;
import com.example.kuakeyisheng.activity.ui.FamitlDoctorActivity;
import com.example.kuakeyisheng.activity.ui.MemberActivity;
import com.example.kuakeyisheng.activity.ui.PastureActivity;
import com.example.kuakeyisheng.activity.ui.RehabilitationCareActivity;
import com.example.kuakeyisheng.activity.ui.TraditionalChineseActivity;
import com.example.kuakeyisheng.utile.BaseApplication;
import com.example.kuakeyisheng.utile.LoginDB;
import com.example.kuakeyisheng.utile.PushDemoReceiver;
import com.example.kuakeyisheng.view.User;
import com.example.kuakeyisheng_android.R;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {

	@Test
	public void startFetchesTheServiceNumberAndTheMenuOpensItsScreens() throws Exception {
		// Polling before MainActivity starts shows the number is fetched at application start.
		waitUntil(() -> "4006001234".equals(BaseApplication.getMobiles()));
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.iv_xm).performClick();
		assertEquals(ExperienceActivity.class.getName(), opened(main));
		main.findViewById(R.id.a_zuo).performClick();
		assertEquals(ApplyActivity.class.getName(), opened(main));
		main.findViewById(R.id.a_you).performClick();
		assertEquals(PastureActivity.class.getName(), opened(main));
	}

	@Test
	public void eachCallButtonDialsTheServiceLine() throws Exception {
		waitUntil(() -> BaseApplication.getMobiles() != null);
		// Each entry pairs a screen class with its call button id; several screens share iv_dh_jt.
		Object[][] screens = { { MainActivity.class, R.id.iv_zj }, { ApplyActivity.class, R.id.iv_dh_sq },
				{ FamitlDoctorActivity.class, R.id.iv_dh_jt }, { AdmissionHospotialActivity.class, R.id.iv_dh_jt },
				{ DrugTradingActivity.class, R.id.iv_dh_jt }, { RehabilitationCareActivity.class, R.id.iv_dh_jt },
				{ TraditionalChineseActivity.class, R.id.iv_dh_jt } };
		for (Object[] screen : screens) {
			// The unchecked cast is needed because the array holds plain Object values.
			@SuppressWarnings("unchecked")
			Activity activity = start((Class<? extends Activity>) screen[0]);
			activity.findViewById((Integer) screen[1]).performClick();
			Intent call = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:4006001234", call.getDataString());
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
		MainActivity main = start(MainActivity.class);
		// The same ACTION_DOWN event is reused for every press.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Sleeping past two seconds makes the next press count as a first press again, so it must
		// toast instead of exiting.
		Thread.sleep(2100);
		// Resetting ensures the next assertion sees a newly shown toast, not the earlier one.
		ShadowToast.reset();
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// isRun is set so the test can see the exit path clear it.
		PushDemoReceiver.isRun = true;
		System.setSecurityManager(new SecurityManager() {
			// checkPermission is emptied so every other check passes; only checkExit throws,
			// carrying the status in its message.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// This press comes within two seconds of the last, so the app calls System.exit with
			// status 0, which the manager turns into the exception.
			main.dispatchKeyEvent(back);
			fail("the second back did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The manager is removed in finally, so later tests can run without it.
			System.setSecurityManager(null);
		}
		assertTrue(main.isFinishing());
		assertFalse(PushDemoReceiver.isRun);
	}

	@Test
	public void memberEntryFollowsTheOneUserLoginDBKeeps() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.iv_sm).performClick();
		assertEquals(LoginActivity.class.getName(), opened(main));
		// Once the family has entered the member area, the same button opens MemberActivity.
		enterMemberArea("F001");
		main.findViewById(R.id.iv_sm).performClick();
		assertEquals(MemberActivity.class.getName(), opened(main));
		// the password change saves a user without logeId in place of the logged-in one
		new LoginDB(RuntimeEnvironment.getApplication()).saveUser(new User());
		// A User without logeId counts as logged out, so the button leads back to login.
		main.findViewById(R.id.iv_sm).performClick();
		assertEquals(LoginActivity.class.getName(), opened(main));
	}
}
