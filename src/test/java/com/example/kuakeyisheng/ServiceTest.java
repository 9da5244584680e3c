package com.example.kuakeyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.kuakeyisheng.activity.MainActivity;
import com.example.kuakeyisheng.activity.ui.AdmissionHospotialActivity;
import com.example.kuakeyisheng.activity.ui.ApplyActivity;
import com.example.kuakeyisheng.activity.ui.DrugTradingActivity;
import com.example.kuakeyisheng.activity.ui.ExperienceActivity;
import com.example.kuakeyisheng.activity.ui.FamitlDoctorActivity;
import com.example.kuakeyisheng.activity.ui.PastureActivity;
import com.example.kuakeyisheng.activity.ui.PastureGridActivity;
import com.example.kuakeyisheng.activity.ui.RehabilitationCareActivity;
import com.example.kuakeyisheng.activity.ui.TraditionalChineseActivity;
import com.example.kuakeyisheng.http.Contants;
import com.example.kuakeyisheng_android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ServiceTest extends AppTest {

	private static final int[] ENTRIES = { R.id.iv_jtmz, R.id.iv_ryfz, R.id.iv_ypfw, R.id.iv_kfgh, R.id.iv_zywd };
	private static final Class<?>[] FORMS = { FamitlDoctorActivity.class, AdmissionHospotialActivity.class,
			DrugTradingActivity.class, RehabilitationCareActivity.class, TraditionalChineseActivity.class };

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Each form as ExperienceActivity opens it, on its second tab where the fields are. */
	private static Activity[] forms() {
		ExperienceActivity menu = start(ExperienceActivity.class);
		Activity[] forms = new Activity[ENTRIES.length];
		for (int i = 0; i < ENTRIES.length; i++) {
			menu.findViewById(ENTRIES[i]).performClick();
			@SuppressWarnings("unchecked")
			Class<? extends Activity> form = (Class<? extends Activity>) FORMS[i];
			forms[i] = next(menu, form);
			forms[i].findViewById(R.id.b_rl_ty).performClick();
			assertEquals(View.VISIBLE, forms[i].findViewById(R.id.ll_jt_02).getVisibility());
			assertEquals(View.GONE, forms[i].findViewById(R.id.ll_jt_01).getVisibility());
		}
		return forms;
	}

	private static void submit(Activity form) {
		ShadowToast.reset();
		type(form, R.id.et_xm, "张建国");
		type(form, R.id.et_nl, "58");
		form.findViewById(R.id.radioFemale).performClick();
		type(form, R.id.et_dh, "13800001111");
		type(form, R.id.et_dz, "历下区和平路12号");
		form.findViewById(R.id.tv_tj).performClick();
	}

	@Test
	public void eachServiceRequestIsPostedAndReturnsToTheMainMenu() throws Exception {
		for (Activity form : forms()) {
			submit(form);
			waitForToast("提交成功！");
			assertEquals(MainActivity.class.getName(), opened(form));
		}
	}

	@Test
	public void aFailedRequestClosesTheDialogAndSaysSo() throws Exception {
		String famit = Contants.URL_FAMIT, quiz = Contants.URL_QUIZ;
		Contants.URL_FAMIT = Contants.URL_QUIZ = Contants.KUAKEYISHENG + "missing";
		try {
			PastureGridActivity ranch = ranch(0);
			for (Activity form : forms()) {
				submit(form);
				waitForToast("网络发生异常,请重新尝试提交");
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
				assertNull(shadowOf(form).getNextStartedActivity());
			}
			type(ranch, R.id.ets_xm, "小王");
			type(ranch, R.id.ets_bt, "血糖");
			type(ranch, R.id.ets_nr, "空腹血糖多少算正常?");
			ShadowToast.reset();
			ranch.findViewById(R.id.tv_tjwt).performClick();
			waitForToast("网络发生异常,请重新尝试提交");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			Contants.URL_FAMIT = famit;
			Contants.URL_QUIZ = quiz;
		}
	}

	@Test
	public void eachFormAsksForItsFirstMissingField() {
		for (Activity form : forms()) {
			String[][] steps = { { null, null, "请输入姓名" }, { "et_xm", "李华", "请输入年龄" }, { "et_nl", "40", "请选择性别" },
					{ "sex", null, "请输入电话" }, { "et_dh", "13800003333", "请输入地址" } };
			for (String[] step : steps) {
				if ("sex".equals(step[0])) {
					form.findViewById(R.id.radioMale).performClick();
				} else if (step[0] != null) {
					type(form, form.getResources().getIdentifier(step[0], "id", form.getPackageName()), step[1]);
				}
				form.findViewById(R.id.tv_tj).performClick();
				assertEquals(step[2], ShadowToast.getTextOfLatestToast());
			}
			assertNull(shadowOf(form).getNextStartedActivity());
		}
	}

	@Test
	public void serviceIntroductionShowsUserRatingsOnItsSecondTab() throws Exception {
		ApplyActivity apply = start(ApplyActivity.class);
		assertEquals(View.GONE, apply.findViewById(R.id.ll_xs_02).getVisibility());
		apply.findViewById(R.id.b_rl_wc).performClick();
		assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_xs_02).getVisibility());
		assertEquals(View.GONE, apply.findViewById(R.id.ll_xs_01).getVisibility());
		ListView ratings = (ListView) apply.findViewById(R.id.lv_yhpj);
		waitUntil(() -> ratings.getAdapter() != null);
		assertEquals("王女士", row(ratings.getAdapter(), 0, R.id.tv_namess));
		assertEquals("药品配送很快。", row(ratings.getAdapter(), 1, R.id.tv_pingluns));
		apply.findViewById(R.id.b_rl_ks).performClick();
		assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_xs_01).getVisibility());
	}

	private static PastureGridActivity ranch(int position) throws InterruptedException {
		PastureActivity pasture = start(PastureActivity.class);
		GridView ranches = (GridView) pasture.findViewById(R.id.pasture_gridview);
		waitUntil(() -> ranches.getAdapter() != null);
		ranches.performItemClick(null, position, position);
		PastureGridActivity ranch = next(pasture, PastureGridActivity.class);
		waitUntil(() -> ((ListView) ranch.findViewById(R.id.lv_kkmc)).getAdapter() != null);
		return ranch;
	}

	@Test
	public void aRanchListsItsQuestionsWithReplies() throws Exception {
		PastureActivity pasture = start(PastureActivity.class);
		GridView ranches = (GridView) pasture.findViewById(R.id.pasture_gridview);
		waitUntil(() -> ranches.getAdapter() != null);
		assertEquals("糖尿病", row(ranches.getAdapter(), 1, R.id.t_texts));
		ListAdapter questions = ((ListView) ranch(0).findViewById(R.id.lv_kkmc)).getAdapter();
		assertEquals("老张", row(questions, 0, R.id.tvs_name_health));
		assertEquals("降压药早上吃还是晚上吃好?", row(questions, 0, R.id.tvs_tw_health));
		assertEquals("一般建议早上起床后服用。\n具体遵医嘱。\n", row(questions, 0, R.id.tvs_pinglun));
	}

	@Test
	public void anAskedQuestionIsCheckedPostedAndThenListed() throws Exception {
		PastureGridActivity ranch = ranch(1);
		assertEquals(0, ((ListView) ranch.findViewById(R.id.lv_kkmc)).getAdapter().getCount());
		ranch.findViewById(R.id.b_rl_tw).performClick();
		assertEquals(View.VISIBLE, ranch.findViewById(R.id.ll_mc_02).getVisibility());
		String[][] steps = { { "ets_xm", "  ", "请输入姓名" }, { "ets_xm", "小王", "请输入标题" }, { "ets_bt", "血糖", "请输入内容" } };
		for (String[] step : steps) {
			type(ranch, ranch.getResources().getIdentifier(step[0], "id", ranch.getPackageName()), step[1]);
			ranch.findViewById(R.id.tv_tjwt).performClick();
			assertEquals(step[2], ShadowToast.getTextOfLatestToast());
		}
		type(ranch, R.id.ets_nr, "空腹血糖多少算正常?");
		ranch.findViewById(R.id.tv_tjwt).performClick();
		waitForToast("提交成功！");
		assertEquals(PastureActivity.class.getName(), opened(ranch));
		ListAdapter questions = ((ListView) ranch(1).findViewById(R.id.lv_kkmc)).getAdapter();
		assertEquals(1, questions.getCount());
		assertEquals("空腹血糖多少算正常?", row(questions, 0, R.id.tvs_tw_health));
		assertEquals("", row(questions, 0, R.id.tvs_pinglun));
	}
}
