/*
 * Drives ChineseMedicineActivity through its pages after a family has entered the member area. The
 * care helper enters the area as family F001, starts the screen with an idc extra and checks that
 * the ViewPager opened on that page index. The loaded helper then waits for a given list or grid
 * to exist and have an adapter. Each test reads rows straight from the adapter and clicks items or
 * row buttons. It then inspects either the started Intent or the next activity's WebView URL.
 */
package com.example.kuakeyisheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.example.kuakeyisheng.activity.ui.ChineseMedicineActivity;
import com.example.kuakeyisheng.activity.ui.HealthChineseActivity;
import com.example.kuakeyisheng.activity.ui.HealthGridActivity;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng_android.R;

import org.junit.Test;

/** The care screen, on the page that the member area's "idc" names. */
public class CareTest extends AppTest {

	/**
	 * The idc extra travels as a string, so care(3) sends "3" and the pager must then sit on item
	 * 3. Asserting the current item here fails every test early if idc is not honoured, before any
	 * row is read.
	 */
	private static ChineseMedicineActivity care(int idc) {
		enterMemberArea("F001");
		ChineseMedicineActivity care = start(ChineseMedicineActivity.class, "idc", String.valueOf(idc));
		assertEquals(idc, ((ViewPager) care.findViewById(R.id.favoritesViewPagersc)).getCurrentItem());
		return care;
	}

	private static AdapterView<?> loaded(ChineseMedicineActivity care, int id) throws InterruptedException {
		// Both checks are needed: the view may not exist until its page is inflated, and the
		// adapter may still be absent; the null check comes first so the cast never sees null.
		waitUntil(() -> care.findViewById(id) != null && ((AdapterView<?>) care.findViewById(id)).getAdapter() != null);
		return (AdapterView<?>) care.findViewById(id);
	}

	@Test
	public void doctorsAreListedAndEachDialsItsOwnNumber() throws Exception {
		ChineseMedicineActivity care = care(0);
		AdapterView<?> doctors = loaded(care, R.id.lv_smell);
		ListAdapter rows = (ListAdapter) doctors.getAdapter();
		assertEquals("孙思远", row(rows, 0, R.id.tv_pname));
		assertEquals("妇科调理", row(rows, 1, R.id.tv_direction));
		// Inflating row 1 with no convertView builds a fresh view, and clicking its phone icon
		// must dial that row's own number rather than row 0's.
		rows.getView(1, null, doctors).findViewById(R.id.iv_mobile).performClick();
		// getNextStartedActivity removes the intent from the queue, so the intent read here is the
		// one this click started.
		Intent call = shadowOf(care).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900002222", call.getDataString());
	}

	@Test
	public void therapiesAndHealthFoodsOpenTheirPages() throws Exception {
		ChineseMedicineActivity care = care(1);
		AdapterView<?> therapies = loaded(care, R.id.traditional_gridview);
		assertEquals("拔罐", row((ListAdapter) therapies.getAdapter(), 1, R.id.t_texts));
		// The passed view is null, so the click listener has to work from position 1 alone.
		therapies.performItemClick(null, 1, 1);
		HealthGridActivity therapy = next(care, HealthGridActivity.class);
		// The detail URL is the base constant plus "rid=" and the row's record id, so row 1 maps
		// to T002.
		assertEquals(Contants.URL_TRADITIONAL_XQ + "rid=T002",
				shadowOf((WebView) therapy.findViewById(R.id.webView_grid)).getLastLoadedUrl());
		// Clicking linearLayout_03 switches to the page holding lv_health inside the same
		// activity, so the food list is awaited on care, not on the therapy screen.
		care.findViewById(R.id.linearLayout_03).performClick();
		AdapterView<?> foods = loaded(care, R.id.lv_health);
		assertEquals("健脾养胃", row((ListAdapter) foods.getAdapter(), 0, R.id.tv_xws_health));
		foods.performItemClick(null, 0, 0);
		HealthChineseActivity food = next(care, HealthChineseActivity.class);
		assertEquals(Contants.URL_CHINESE + "rid=S001",
				shadowOf((WebView) food.findViewById(R.id.webView_chinese)).getLastLoadedUrl());
	}

	@Test
	public void aPulseRecordExpandsOnTapAndCloses() throws Exception {
		// Page 3 holds the pulse list; each row starts collapsed, with lv_zds gone.
		AdapterView<?> pulses = loaded(care(3), R.id.lv_venations);
		View row = ((ListAdapter) pulses.getAdapter()).getView(0, null, pulses);
		assertEquals("弦脉", ((android.widget.TextView) row.findViewById(R.id.tv_maix)).getText().toString());
		assertEquals("肝郁气滞,宜疏肝理气", ((android.widget.TextView) row.findViewById(R.id.tv_zd)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.lv_zds).getVisibility());
		// The inflated row itself is passed, because the expansion is checked on that same view
		// object.
		pulses.performItemClick(row, 0, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.lv_zds).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.rl_gb).getVisibility());
		View other = ((ListAdapter) pulses.getAdapter()).getView(1, null, pulses);
		// Expanding a second row must not collapse the first; only tv_an inside the first row
		// closes it, and the other row stays expanded.
		pulses.performItemClick(other, 1, 1);
		row.findViewById(R.id.tv_an).performClick();
		assertEquals(View.GONE, row.findViewById(R.id.lv_zds).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.rl_gb).getVisibility());
		assertEquals(View.VISIBLE, other.findViewById(R.id.lv_zds).getVisibility());
	}
}
