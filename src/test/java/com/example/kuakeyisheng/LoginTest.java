/*
 * Exercises LoginActivity and the password-change screen against the backend. The logIn helper
 * fills the name and password fields and clicks login; tests then wait for a toast, check which
 * activity opened and read the User that LoginDB stores. The openPasswordChange helper walks from
 * the member area through MembersHomeActivity to ForgetActivity, and change fills its three fields
 * and submits. Answers from the server arrive asynchronously, so those tests wait on toasts.
 * Checks for empty or mismatched fields read the latest toast at once.
 */
package com.example.kuakeyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.example.kuakeyisheng.activity.ForgetActivity;
import com.example.kuakeyisheng.activity.LoginActivity;
import com.example.kuakeyisheng.activity.ui.MemberActivity;
import com.example.kuakeyisheng.activity.ui.MembersHomeActivity;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng.utile.LoginDB;
import com.example.kuakeyisheng.view.User;
import com.example.kuakeyisheng_android.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	private static void logIn(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.et_login_name)).setText(name);
		((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
		// The click submits whatever the two fields hold, including empty text, so callers can
		// test the field checks too.
		login.findViewById(R.id.tv_login_login).performClick();
	}

	@Test
	public void loginOpensTheMemberHomeAndRemembersTheFamily() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		logIn(login, "zhang01", "123456");
		// The toast is awaited before the opened activity is checked, because the reply arrives
		// asynchronously.
		waitForToast("登录成功");
		assertEquals(MemberActivity.class.getName(), opened(login));
		// A fresh LoginDB reads what the login persisted: the family rid and logeId are stored,
		// but the User record carries no password.
		User user = new LoginDB(RuntimeEnvironment.getApplication()).getUser();
		assertEquals("F001", user.getRid());
		assertEquals("2", user.getLogeId());
		assertNull(user.getPassWord());
		// A restarted screen shows the remembered name and password prefilled, so the password is
		// kept somewhere other than the User's password field.
		LoginActivity again = start(LoginActivity.class);
		assertEquals("zhang01", text(again, R.id.et_login_name));
		assertEquals("123456", text(again, R.id.et_login_pwd));
	}

	@Test
	public void savedPasswordFillsInWhenItsNameIsTyped() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		logIn(login, "zhang01", "123456");
		waitForToast("登录成功");
		LoginActivity again = start(LoginActivity.class);
		AutoCompleteTextView name = (AutoCompleteTextView) again.findViewById(R.id.et_login_name);
		// Clearing the name clears the password; typing a remembered name fills its saved password
		// back in.
		name.setText("");
		assertEquals("", text(again, R.id.et_login_pwd));
		name.setText("zhang01");
		assertEquals("123456", text(again, R.id.et_login_pwd));
		ListAdapter names = name.getAdapter();
		// The autocomplete list offers exactly the one name that was logged in with.
		assertEquals(1, names.getCount());
		assertEquals("zhang01", names.getItem(0));
	}

	@Test
	public void anUncheckedBoxKeepsNoPassword() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		((CheckBox) login.findViewById(R.id.savePasswordCB)).setChecked(false);
		// With the save box unchecked the name is still remembered, but the password field starts
		// empty.
		logIn(login, "zhang01", "123456");
		waitForToast("登录成功");
		LoginActivity again = start(LoginActivity.class);
		assertEquals("zhang01", text(again, R.id.et_login_name));
		assertEquals("", text(again, R.id.et_login_pwd));
	}

	@Test
	public void aReplyThatIsNotJsonIsAFailure() throws Exception {
		// The original URLs are kept so the finally block can restore them; the fields are static,
		// and a change would otherwise carry over into later tests.
		String login = Contants.URL_LOGIN, forget = Contants.URL_FORGET;
		// Both endpoints are pointed at a URL whose reply is not JSON, so login and password
		// change must each report failure with their own toast.
		Contants.URL_LOGIN = Contants.URL_FORGET = Contants.URL_HEALTH_XQ;
		try {
			logIn(start(LoginActivity.class), "zhang01", "123456");
			waitForToast("登录失败,请重新尝试");
			// The password change is reached through the member area, so it does not depend on the
			// failed login.
			change(openPasswordChange("F001"), "123456", "abc123", "abc123");
			waitForToast("密码修改失败,请重新尝试");
		} finally {
			Contants.URL_LOGIN = login;
			Contants.URL_FORGET = forget;
		}
	}

	@Test
	public void loginNamesEachRefusalAndStaysLoggedOut() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		logIn(login, "", "123456");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		logIn(login, "zhang01", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// Each refusal pairs credentials with the toast they must produce. showedToast matches any
		// toast shown so far, so an earlier or later toast cannot hide the expected one.
		String[][] refusals = { { "zhang01", "000000", "登录失败,密码或者账号不正确" }, { "nobody9", "123456", "登录失败,没有该账号" },
				{ "li02", "888888", "登录失败,账户已经过期" } };
		for (String[] refusal : refusals) {
			logIn(login, refusal[0], refusal[1]);
			waitUntil(() -> ShadowToast.showedToast(refusal[2]));
		}
		// No activity was started and the stored user has no logeId, so none of the attempts
		// logged the family in.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(new LoginDB(RuntimeEnvironment.getApplication()).getUser().getLogeId());
	}

	/**
	 * Enters the member area as rid, opens the page behind iv_jtmz and taps iv_right_cx on it to
	 * reach ForgetActivity.
	 */
	private static ForgetActivity openPasswordChange(String rid) {
		MemberActivity member = enterMemberArea(rid);
		member.findViewById(R.id.iv_jtmz).performClick();
		MembersHomeActivity home = next(member, MembersHomeActivity.class);
		home.findViewById(R.id.iv_right_cx).performClick();
		return next(home, ForgetActivity.class);
	}

	private static void change(ForgetActivity forget, String old, String pwd, String again) {
		((EditText) forget.findViewById(R.id.yspass_word)).setText(old);
		((EditText) forget.findViewById(R.id.pass_word)).setText(pwd);
		((EditText) forget.findViewById(R.id.etpass_word)).setText(again);
		forget.findViewById(R.id.btn_verification).performClick();
	}

	@Test
	public void changedPasswordLogsOutAndThenLogsIn() throws Exception {
		ForgetActivity forget = openPasswordChange("F003");
		// F003's old password is 654321, and the new one contains a space.
		change(forget, "654321", "abc 123", "abc 123");
		waitForToast("密码修改成功");
		LoginActivity login = next(forget, LoginActivity.class);
		// The login screen is the only activity the successful change starts.
		assertNull(shadowOf(forget).getNextStartedActivity());
		logIn(login, "wang03", "654321");
		// After the change the old password is refused and the new one works.
		waitUntil(() -> ShadowToast.showedToast("登录失败,密码或者账号不正确"));
		logIn(login, "wang03", "abc 123");
		waitForToast("登录成功");
		assertEquals(MemberActivity.class.getName(), opened(login));
	}

	@Test
	public void passwordChangeChecksItsFieldsAndTheOldPassword() throws Exception {
		ForgetActivity forget = openPasswordChange("F001");
		// Each field check shows its toast at once, in order: old, new, then repeat, then a
		// mismatch.
		change(forget, "", "abc123", "abc123");
		assertEquals("请输入原始密码", ShadowToast.getTextOfLatestToast());
		change(forget, "123456", "", "abc123");
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		change(forget, "123456", "abc123", "");
		assertEquals("请输入从复密码", ShadowToast.getTextOfLatestToast());
		change(forget, "123456", "abc123", "abc124");
		assertEquals("从复输入密码不正确", ShadowToast.getTextOfLatestToast());
		// A wrong old password is only known after the server answers, hence the wait; no screen
		// opens on refusal.
		change(forget, "999999", "abc123", "abc123");
		waitUntil(() -> ShadowToast.showedToast("原始密码不正确"));
		assertNull(shadowOf(forget).getNextStartedActivity());
	}
}
