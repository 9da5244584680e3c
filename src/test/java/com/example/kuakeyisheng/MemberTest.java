/*
 * Walks the member area. Each of MemberActivity's five entries opens MembersHomeActivity on the
 * matching pager page, and the lists on those pages are checked against the data for families
 * F001, F003 and F009. The page helper enters the area as a family and clicks one entry. The
 * loaded helper waits until a ListView exists and has an adapter. Other tests start
 * MembersHomeXqActivity directly with the extras the family list passes. They then check which
 * intents its grid and buttons start, and the extras each intent carries.
 */
package com.example.kuakeyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kuakeyisheng.activity.ui.ChineseMedicineActivity;
import com.example.kuakeyisheng.activity.ui.FamilyHealthRecordActivity;
import com.example.kuakeyisheng.activity.ui.HealthAdvisoryActivity;
import com.example.kuakeyisheng.activity.ui.HospitalCourseActivity;
import com.example.kuakeyisheng.activity.ui.HospitalPersonalActivity;
import com.example.kuakeyisheng.activity.ui.KartesAdvisoryActivity;
import com.example.kuakeyisheng.activity.ui.MedicalRecordsActivity;
import com.example.kuakeyisheng.activity.ui.MemberActivity;
import com.example.kuakeyisheng.activity.ui.MembersHomeActivity;
import com.example.kuakeyisheng.activity.ui.MembersHomeXqActivity;
import com.example.kuakeyisheng.activity.ui.PersonalHealthProblemsActivity;
import com.example.kuakeyisheng.activity.ui.PersonalHealthRecordsActivity;
import com.example.kuakeyisheng.activity.ui.ReferralRecordsActivity;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng_android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MemberTest extends AppTest {

	/** The member area as MemberActivity's entry for page idp opens it. */
	private static MembersHomeActivity page(String rid, int entry) {
		// Entering the area as rid decides which family's data the opened page lists.
		MemberActivity member = enterMemberArea(rid);
		member.findViewById(entry).performClick();
		return next(member, MembersHomeActivity.class);
	}

	private static ListView loaded(MembersHomeActivity home, int id) throws InterruptedException {
		// Both the view and its adapter may be missing at first; the null check comes before the
		// cast.
		waitUntil(() -> home.findViewById(id) != null && ((ListView) home.findViewById(id)).getAdapter() != null);
		return (ListView) home.findViewById(id);
	}

	@Test
	public void memberHomeOpensEachPageAndCloses() {
		MemberActivity member = enterMemberArea("F001");
		// entries[i] and tabs[i] line up: opening entry i must select page i and highlight tab i.
		int[] entries = { R.id.iv_jtmz, R.id.iv_ryfz, R.id.iv_ypfw, R.id.iv_kfgh, R.id.iv_zywd };
		int[] tabs = { R.id.alarm_01, R.id.alarm_02, R.id.alarm_03, R.id.alarm_04, R.id.alarm_05 };
		for (int i = 0; i < entries.length; i++) {
			member.findViewById(entries[i]).performClick();
			MembersHomeActivity home = next(member, MembersHomeActivity.class);
			assertEquals(i, ((ViewPager) home.findViewById(R.id.favoritesViewPagersc)).getCurrentItem());
			for (int t = 0; t < tabs.length; t++) {
				// getCurrentTextColor returns the full ARGB int, so both colours include the ff
				// alpha byte; only the tab of the current page has the first colour.
				assertEquals(t == i ? 0xff14aae6 : 0xff909090, ((TextView) home.findViewById(tabs[t])).getCurrentTextColor());
			}
		}
		// iv_anxz finishes the member area.
		member.findViewById(R.id.iv_anxz).performClick();
		assertTrue(member.isFinishing());
	}

	@Test
	public void aTabTapTurnsThePageAndItsColour() {
		MembersHomeActivity home = page("F001", R.id.iv_jtmz);
		// Tapping linearLayout_05 moves the pager to index 4 and recolours the tabs without
		// starting another activity.
		home.findViewById(R.id.linearLayout_05).performClick();
		assertEquals(4, ((ViewPager) home.findViewById(R.id.favoritesViewPagersc)).getCurrentItem());
		assertEquals(0xff14aae6, ((TextView) home.findViewById(R.id.alarm_05)).getCurrentTextColor());
		assertEquals(0xff909090, ((TextView) home.findViewById(R.id.alarm_01)).getCurrentTextColor());
		home.findViewById(R.id.iv_left_cx).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void familyDoctorsAreListedWithTheirPhotos() throws Exception {
		ListView doctors = loaded(page("F001", R.id.iv_jtmz), R.id.lv_qtr);
		assertEquals(2, doctors.getAdapter().getCount());
		assertEquals("李明", row(doctors.getAdapter(), 0, R.id.tv_qtr_name));
		assertEquals("全科", row(doctors.getAdapter(), 0, R.id.tv_qtr_zy));
		assertEquals("主治医师", row(doctors.getAdapter(), 0, R.id.tv_qtr_zr));
		// Photos arrive after the rows, so a freshly inflated row 1 is polled until its image is
		// set.
		waitUntil(() -> ((ImageView) doctors.getAdapter().getView(1, null, doctors).findViewById(R.id.iv_qtr_tx))
				.getDrawable() != null);
	}

	@Test
	public void membersAreListedAndATapOpensTheMembersCard() throws Exception {
		MembersHomeActivity home = page("F001", R.id.iv_ryfz);
		ListView members = loaded(home, R.id.lv_jtda);
		assertEquals(2, members.getAdapter().getCount());
		assertEquals("刘芳", row(members.getAdapter(), 1, R.id.tv_names));
		assertEquals("55", row(members.getAdapter(), 1, R.id.tv_age));
		// The empty-list notice stays hidden while members exist.
		assertEquals(View.GONE, home.findViewById(R.id.homepage_text_null).getVisibility());
		members.performItemClick(null, 0, 0);
		// The card intent carries the member's pid, name, person code and photo URL; only the
		// URL's ending is checked, because its prefix depends on the server address.
		Intent card = shadowOf(home).getNextStartedActivity();
		assertEquals(MembersHomeXqActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("P001", card.getStringExtra("pid"));
		assertEquals("张建国", card.getStringExtra("pname"));
		assertEquals("370102196803150011", card.getStringExtra("personCode"));
		assertTrue(card.getStringExtra("imageurl").endsWith("/quark/photo/p001.png"));
	}

	@Test
	public void aFamilyWithoutMembersSaysSoAndAnUnknownFamilyGetsTheNetworkToast() throws Exception {
		// F003 has no members, so once its list loads the empty notice is visible.
		MembersHomeActivity empty = page("F003", R.id.iv_ryfz);
		loaded(empty, R.id.lv_jtda);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.homepage_text_null).getVisibility());
		// Resetting first ensures the awaited toast comes from the F009 page.
		ShadowToast.reset();
		page("F009", R.id.iv_ryfz);
		waitForToast("网络发生异常,请重新尝试提交");
	}

	@Test
	public void membersCardShowsThePersonAndOpensEachRecord() throws Exception {
		// The extras match those the family list passes for P001.
		MembersHomeXqActivity card = start(MembersHomeXqActivity.class, "imageurl",
				Contants.KUAKEYISHENG + "photo/p001.png", "pname", "张建国", "pid", "P001", "personCode", "370102196803150011");
		assertEquals("张建国", text(card, R.id.tv_namet));
		assertEquals("370102196803150011", text(card, R.id.tv_bianhao));
		GridView grid = (GridView) card.findViewById(R.id.home_gridview);
		assertEquals("就诊记录", row(grid.getAdapter(), 0, R.id.gridview_text));
		// Grid position i opens records[i].
		Class<?>[] records = { MedicalRecordsActivity.class, ReferralRecordsActivity.class, HospitalCourseActivity.class,
				FamilyHealthRecordActivity.class, HospitalPersonalActivity.class };
		for (int i = 0; i < records.length; i++) {
			grid.performItemClick(null, i, i);
			Intent intent = shadowOf(card).getNextStartedActivity();
			assertEquals(records[i].getName(), intent.getComponent().getClassName());
			// Position 3, the family record, carries no personRid; the other records carry P001.
			assertEquals(i == 3 ? null : "P001", intent.getStringExtra("personRid"));
		}
		// iv_tz opens the personal health record, which takes the person's id under tid instead.
		card.findViewById(R.id.iv_tz).performClick();
		Intent intent = shadowOf(card).getNextStartedActivity();
		assertEquals(PersonalHealthRecordsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("P001", intent.getStringExtra("tid"));
		// The card photo arrives asynchronously, hence the poll.
		waitUntil(() -> ((ImageView) card.findViewById(R.id.iv_txe)).getDrawable() != null);
	}

	@Test
	public void followUpListsClinicRecordsAndHealthItemsThatOpenTheirPages() throws Exception {
		MembersHomeActivity home = page("F001", R.id.iv_ypfw);
		ListView kartes = loaded(home, R.id.lv_zljl_03);
		assertEquals("张建国", row(kartes.getAdapter(), 0, R.id.tv_name));
		assertEquals("门诊", row(kartes.getAdapter(), 0, R.id.tv_fwxm));
		assertEquals("2026-11-20", row(kartes.getAdapter(), 0, R.id.tv_fwsj));
		kartes.performItemClick(null, 0, 0);
		KartesAdvisoryActivity karte = next(home, KartesAdvisoryActivity.class);
		// The karte URL is URL_KARTE_XQ plus "rid=" and the record id K001.
		assertEquals(Contants.URL_KARTE_XQ + "rid=K001",
				shadowOf((android.webkit.WebView) karte.findViewById(R.id.webView_kartes)).getLastLoadedUrl());
		// The health list sits on the same page and is awaited separately.
		ListView health = loaded(home, R.id.lv_jkzg);
		assertEquals(2, health.getAdapter().getCount());
		assertEquals("冬季防感冒", row(health.getAdapter(), 1, R.id.tv_tx_health));
		health.performItemClick(null, 1, 1);
		HealthAdvisoryActivity advice = next(home, HealthAdvisoryActivity.class);
		assertEquals(Contants.URL_HEALTH_XQ + "rid=H002",
				shadowOf((android.webkit.WebView) advice.findViewById(R.id.webView_health)).getLastLoadedUrl());
	}

	@Test
	public void careEntriesOpenEachPageOfTheCareScreen() throws Exception {
		MembersHomeActivity home = page("F001", R.id.iv_kfgh);
		int[] entries = { R.id.linearL_01, R.id.linearL_02, R.id.linearL_03, R.id.linearL_04 };
		// Waiting on linearL_04 ensures the entries are inflated before any is clicked.
		waitUntil(() -> home.findViewById(R.id.linearL_04) != null);
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(ChineseMedicineActivity.class.getName(), intent.getComponent().getClassName());
			// Entry i passes idc as the string of i, so the first entry sends "0".
			assertEquals(String.valueOf(i), intent.getStringExtra("idc"));
		}
	}

	@Test
	public void questionsOpenTheFamilysHealthProblems() throws Exception {
		MembersHomeActivity home = page("F001", R.id.iv_zywd);
		// The page's views appear asynchronously, so tv_pager_items is awaited before it is
		// clicked.
		waitUntil(() -> home.findViewById(R.id.tv_pager_items) != null);
		home.findViewById(R.id.tv_pager_items).performClick();
		PersonalHealthProblemsActivity problems = next(home, PersonalHealthProblemsActivity.class);
		ListView rows = (ListView) problems.findViewById(R.id.lv_grjkwt);
		waitUntil(() -> rows.getAdapter() != null);
		// The problems header shows F001's login name.
		assertEquals("zhang01", text(problems, R.id.a_xm_02));
		assertEquals("2015-03-02", text(problems, R.id.a_jk_02));
		assertEquals("刘芳", row(rows.getAdapter(), 1, R.id.familys_02));
		assertEquals("东城/2015/0012", row(rows.getAdapter(), 1, R.id.familys_03));
	}
}
