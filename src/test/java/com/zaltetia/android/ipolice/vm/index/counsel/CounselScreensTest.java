/*
 * Robolectric tests of the service guidance screens against the server ServerRule provides. They
 * cover the paged list of all guides, a department's guides and one guide's detail, keyword search
 * within a department, and the department's agents leading into a chat. Small static helpers read
 * row text through the adapter and wait on the server's asynchronous answers. openFirstDepartment
 * is the shared path from the guidance screen into its first department. Each next screen is built
 * by replaying the intent its caller recorded on its shadow.
 */
package com.zaltetia.android.ipolice.vm.index.counsel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvovex.imc.chatuidemo.ImTestSupport;
import com.galvovex.imc.chatuidemo.activity.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.ImageBrowseActivity;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class CounselScreensTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	/**
	 * Casts the found view to TextView, so the id must name a TextView under parent.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The text of view id in the list's row at position. */
	static String row(AbsListView list, int position, int id) {
		// Asks the adapter for a fresh row (convertView null) instead of reading the list's
		// children, so it works even though the list has never laid out its rows.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	static AbsListView list(android.app.Activity activity, int id) {
		return (AbsListView) activity.findViewById(id);
	}

	static void waitForRows(AbsListView list, int count) {
		// Waits for an exact count, not just a non-null adapter, because rows arrive
		// asynchronously from the server; a list that has grown past count never matches.
		ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
	}

	private static Intent next(android.app.Activity activity, Class<?> screen) {
		// Fails the test unless the next started intent targets screen; the intent is returned so
		// the caller can replay it into that screen.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the service guidance, then its first department (户政业务) from the server's departments. */
	private ConProcedureActivity openFirstDepartment() {
		CounselActivity counsel = Robolectric.buildActivity(CounselActivity.class).setup().get();
		AbsListView departments = list(counsel, R.id.gv_counsel_business);
		// The server answers with four departments, and the first of them is the one tapped below.
		waitForRows(departments, 4);
		assertEquals("户政业务", row(departments, 0, R.id.tv_adapter_index_business));
		shadowOf(departments).performItemClick(0);
		return Robolectric.buildActivity(ConProcedureActivity.class, next(counsel, ConProcedureActivity.class)).setup().get();
	}

	@Test
	public void guidesOfADepartmentAndAGuideWithItsTextAndPictures() {
		CounselActivity counsel = Robolectric.buildActivity(CounselActivity.class).setup().get();
		AbsListView allGuides = list(counsel, R.id.lv_counsel);
		waitForRows(allGuides, 10);
		assertEquals("新生儿入户办理指南", row(allGuides, 0, R.id.tv_counsel));
		PullToRefreshScrollView pull = counsel.findViewById(R.id.pull_refresh_scrollview);
		// The pull-up listener is a private field of the library view, so it is read by reflection
		// and called directly, as if the user pulled up. This loads the next page and grows the
		// list from 10 to 12 rows.
		ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ScrollView>>getField(pull, "mOnRefreshListener2").onPullUpToRefresh(pull);
		waitForRows(allGuides, 12);
		assertEquals("大型群众性活动安全许可", row(allGuides, 11, R.id.tv_counsel));

		ConProcedureActivity department = openFirstDepartment();
		assertEquals("户政业务", text(department.getWindow().getDecorView(), R.id.tv_other_title_title));
		AbsListView guides = list(department, R.id.lv_con_procedure_up);
		waitForRows(guides, 4);
		assertEquals("户口迁移办理流程", row(guides, 3, R.id.tv_procedure_name));
		shadowOf(guides).performItemClick(0);

		ProcedureInfoAty guide = Robolectric.buildActivity(ProcedureInfoAty.class, next(department, ProcedureInfoAty.class)).setup().get();
		AbsListView pictures = list(guide, R.id.gv_business_info);
		waitForRows(pictures, 2);
		View page = guide.getWindow().getDecorView();
		assertEquals("新生儿入户办理指南", text(page, R.id.tv_other_title_title));
		assertEquals("发布人:户政业务窗口", text(page, R.id.tv_business_person));
		// The expected text is built from the same epoch millisecond with the pattern yyyy-MM-dd
		// in the default time zone, not written as a literal date.
		assertEquals("发布时间:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(1736726400000L)), text(page, R.id.tv_business_time));
		// The guide's body is loaded into the web view as data rather than from a URL, so it is
		// read back with getLastLoadData.
		assertTrue(shadowOf((WebView) guide.findViewById(R.id.wv_procedure_content)).getLastLoadData().data.contains("出生医学证明"));
		shadowOf(pictures).performItemClick(1);
		// Tapping the second picture still passes one string that names both pictures, which the
		// next line checks.
		String shown = next(guide, ImageBrowseActivity.class).getStringExtra("intent_extra_attachment_picture");
		// shown is also the failure message, so a failing run prints the whole extra.
		assertTrue(shown, shown.contains("guide/g001-1.png") && shown.contains("guide/g001-2.png"));
	}

	@Test
	public void searchesTheGuidesOfADepartmentByKeyword() {
		ConProcedureActivity department = openFirstDepartment();
		department.findViewById(R.id.ib_counsel_search).performClick();
		CounselSearchActivity search = Robolectric.buildActivity(CounselSearchActivity.class, next(department, CounselSearchActivity.class)).setup().get();
		View searchButton = search.findViewById(R.id.ib_video_map);
		// With the keyword box empty, the search is refused with a toast.
		searchButton.performClick();
		assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());

		EditText keyword = search.findViewById(R.id.et_video_search);
		keyword.setText("居民身份证");
		searchButton.performClick();
		AbsListView found = list(search, R.id.lv_video_surround_list);
		waitForRows(found, 2);
		assertEquals("居民身份证首次申领", row(found, 0, R.id.tv_counsel));
		assertEquals("居民身份证换领和补领", row(found, 1, R.id.tv_counsel));
		shadowOf(found).performItemClick(1);
		// The second hit opens the guide detail with its id passed as the extra
		// intent_extra_counsel_id.
		assertEquals("g003", next(search, ProcedureInfoAty.class).getStringExtra("intent_extra_counsel_id"));

		// Passports are another department's business.
		keyword.setText("护照");
		searchButton.performClick();
		// The empty answer arrives asynchronously, so the toast is waited for. The same adapter
		// then holds no rows, which means the two earlier hits were cleared.
		ServerRule.waitUntil(() -> "没有搜索结果".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, found.getAdapter().getCount());
	}

	@Test
	public void showsADepartmentsAgentsAndOpensAChatWithOne() throws Exception {
		CounselActivity counsel = Robolectric.buildActivity(CounselActivity.class).setup().get();
		counsel.findViewById(R.id.ib_counsel_online).performClick();
		// Without a signed-in user, the online button leads to the login screen instead.
		next(counsel, LoginActivity.class);

		// signIn returns the user's uid. The IM layer is signed in with it, and the chat intent
		// must carry it as userUid.
		String uid = rule.signIn("13800000103", "secret1", "办事人");
		ImTestSupport.signIn(uid);
		ConProcedureActivity department = openFirstDepartment();
		department.findViewById(R.id.tv_online_consultant).performClick();
		ServiceListActivity agents = Robolectric.buildActivity(ServiceListActivity.class, next(department, ServiceListActivity.class)).setup().get();
		AbsListView rows = list(agents, R.id.lv_my_service_list);
		waitForRows(rows, 2);
		assertEquals("户政坐席小王", row(rows, 0, R.id.tv_service_name));
		assertEquals("/5", row(rows, 1, R.id.tv_service_all_number));
		shadowOf(rows).performItemClick(0);

		Intent toChat = next(agents, ChatActivity.class);
		// The tapped agent's id is passed to the chat as userId, alongside the caller's uid.
		assertEquals("20001", toChat.getStringExtra("userId"));
		assertEquals(uid, toChat.getStringExtra("userUid"));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
		assertEquals("户政坐席小王", text(chat.getWindow().getDecorView(), com.galvovex.imc.chatuidemo.R.id.tv_chat_title));
	}
}
