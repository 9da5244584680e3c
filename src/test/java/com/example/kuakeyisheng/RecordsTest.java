/*
 * Starts each record screen of a member card with the extras it expects, mostly personRid, and
 * checks the header fields and list rows it fills from the backend. The rows helper waits for a
 * ListView's adapter before returning it. The family record takes no extra and uses the family of
 * the member area entered first. One test holds the AsyncTask executor so the records never
 * arrive, then checks that destroying each screen closes its loading dialog. Another checks that
 * an unknown person produces the network toast.
 */
package com.example.kuakeyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.kuakeyisheng.activity.ui.FamilyHealthRecordActivity;
import com.example.kuakeyisheng.activity.ui.HospitalCourseActivity;
import com.example.kuakeyisheng.activity.ui.HospitalPersonalActivity;
import com.example.kuakeyisheng.activity.ui.MedicalRecordsActivity;
import com.example.kuakeyisheng.activity.ui.PersonalHealthProblemsActivity;
import com.example.kuakeyisheng.activity.ui.PersonalHealthRecordsActivity;
import com.example.kuakeyisheng.activity.ui.PersonalPhysicalFindingsActivity;
import com.example.kuakeyisheng.activity.ui.ReferralRecordsActivity;
import com.example.kuakeyisheng_android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The member card's records, opened with the extras MembersHomeXqActivity passes. */
public class RecordsTest extends AppTest {

	/**
	 * The list is looked up once and only its adapter is polled, so the view must already exist
	 * when the screen starts.
	 */
	private static ListAdapter rows(Activity activity, int id) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(id);
		waitUntil(() -> list.getAdapter() != null);
		return list.getAdapter();
	}

	@Test
	public void visitsOfThePerson() throws Exception {
		MedicalRecordsActivity visits = start(MedicalRecordsActivity.class, "personRid", "P001");
		ListAdapter rows = rows(visits, R.id.lv_zljl);
		assertEquals("张建国", text(visits, R.id.a_bh_02));
		assertEquals("370102196803150011", text(visits, R.id.a_rt_02));
		assertEquals(2, rows.getCount());
		assertEquals("2026-08-02", row(rows, 1, R.id.medical_01));
		assertEquals("上门", row(rows, 1, R.id.medical_03));
		assertEquals("感冒,已痊愈", row(rows, 1, R.id.medical_04));
	}

	@Test
	public void referralsOfThePerson() throws Exception {
		ReferralRecordsActivity referrals = start(ReferralRecordsActivity.class, "personRid", "P001");
		ListAdapter rows = rows(referrals, R.id.lv_zzjl);
		assertEquals("张建国", text(referrals, R.id.b_name_02));
		assertEquals("心电图异常待查", row(rows, 0, R.id.referral_02));
		assertEquals("省立医院", row(rows, 0, R.id.referral_04));
	}

	@Test
	public void hospitalStaysOfThePerson() throws Exception {
		HospitalCourseActivity stays = start(HospitalCourseActivity.class, "personRid", "P001");
		ListAdapter rows = rows(stays, R.id.lv_zyjl);
		assertEquals("370102196803150011", text(stays, R.id.c_zd_02));
		assertEquals("冠心病", row(rows, 0, R.id.hospital_02));
		assertEquals("陈刚", row(rows, 0, R.id.hospital_04));
	}

	@Test
	public void familyHealthRecordOfTheLoggedInFamily() throws Exception {
		// The family record takes no extra; it shows the family entered here, F001.
		enterMemberArea("F001");
		FamilyHealthRecordActivity record = start(FamilyHealthRecordActivity.class);
		ListAdapter rows = rows(record, R.id.lv_jtjkda);
		assertEquals("zhang01", text(record, R.id.a_bh_02));
		assertEquals("张建国", text(record, R.id.c_hz_02));
		assertEquals("2", text(record, R.id.c_rs_02));
		assertEquals("王静", text(record, R.id.d_hs_02));
		assertEquals("370102197107220022", row(rows, 1, R.id.family_01));
		assertEquals("刘芳", row(rows, 1, R.id.family_02));
	}

	@Test
	public void checkUpsOpenTheirFindings() throws Exception {
		HospitalPersonalActivity checkUps = start(HospitalPersonalActivity.class, "personRid", "P001");
		ListAdapter rows = rows(checkUps, R.id.lv_grtjb);
		assertEquals("2025-04-03", row(rows, 1, R.id.personal_01));
		((ListView) checkUps.findViewById(R.id.lv_grtjb)).performItemClick(null, 1, 1);
		// The findings screen loads its own data, so the name field is awaited before the other
		// fields are read.
		PersonalPhysicalFindingsActivity findings = next(checkUps, PersonalPhysicalFindingsActivity.class);
		waitUntil(() -> !text(findings, R.id.a_xm_02).isEmpty());
		assertEquals("57", text(findings, R.id.a_nl_02));
		assertEquals("128/82mmHg", text(findings, R.id.b_xy_02));
		assertEquals("总体良好", text(findings, R.id.a_jkpg_02));
	}

	@Test
	public void personalHealthRecord() throws Exception {
		PersonalHealthRecordsActivity record = start(PersonalHealthRecordsActivity.class, "tid", "P002");
		// The record arrives asynchronously; an empty name means it has not loaded yet.
		waitUntil(() -> !text(record, R.id.b_xm_02).isEmpty());
		assertEquals("刘芳", text(record, R.id.b_xm_02));
		assertEquals("女", text(record, R.id.b_xb_02));
		assertEquals("教师", text(record, R.id.c_zy_02));
		assertEquals("7小时", text(record, R.id.h_sj_02));
	}

	@Test
	public void leavingBeforeTheRecordsArriveClosesTheLoadingDialog() throws Exception {
		enterMemberArea("F001");
		// A paused executor holds every AsyncTask's background work, so each screen's loading
		// dialog stays up until the screen is torn down.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Class<?>[] screens = { MedicalRecordsActivity.class, HospitalPersonalActivity.class,
				PersonalHealthProblemsActivity.class };
		for (Class<?> screen : screens) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("personRid", "P001");
			ActivityController<? extends Activity> controller = Robolectric
					.buildActivity(screen.asSubclass(Activity.class), intent).setup();
			// setup takes the screen to resumed, which leaves its loading dialog as the latest
			// one.
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			// Destroying the screen while the load is still pending must dismiss the dialog.
			controller.pause().stop().destroy();
			assertFalse(loading.isShowing());
		}
		// Running the held tasks after every screen is gone, then idling the main looper, delivers
		// the late results; the test passes only if they raise nothing.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anUnknownPersonGetsTheNetworkToast() throws Exception {
		// P999 is an unknown person id, so the request fails and the network toast appears.
		start(ReferralRecordsActivity.class, "personRid", "P999");
		waitForToast("网络发生异常,请重新尝试提交");
	}
}
