/*
 * Tests car search in CarsActivity and the member pages for drivers and agents against the stub
 * server. found notes the fragment back stack depth, runs a search, waits for a new entry and
 * returns the CarListFragment in the frame. submit and search build on found, one through the form
 * button and the other by calling loadCars directly. open starts MemberActivity with one key extra
 * and waits for it to load, and text joins the texts of several views.
 */
package com.zaltato.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaltato.android.AppTestBase;
import com.zaltato.android.R;
import com.zaltato.android.activity.CarsActivity;
import com.zaltato.android.activity.MapActivity;
import com.zaltato.android.activity.MemberActivity;
import com.zaltato.android.model.CarListBean;
import com.zaltato.android.net.ApiRequests;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class CarAndMemberPagesTest extends AppTestBase {

	@Test
	public void searchFormAndBack() throws Exception {
		CarsActivity a = Robolectric.setupActivity(CarsActivity.class);
		// Each pick takes the latest dialog, so the second pick lands in the city dialog that the
		// first pick opened.
		a.findViewById(R.id.car_mdd_ll).performClick();
		pick(10); // 浙江
		pick(0); // 杭州
		((TextView) a.findViewById(R.id.car_start_et)).setText("10");
		((TextView) a.findViewById(R.id.car_end_et)).setText("20");
		ListView list = submit(a);
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.item_cc_tv);
		// Only one car matches Hangzhou with a length from 10 to 20, and its row shows 17.5米.
		assertEquals("1 17.5米", list.getCount() + " " + row.getText());
		list.performItemClick(null, 0, 0);
		Intent member = shadowOf(a).getNextStartedActivity();
		// Tapping the car opens its member page with cardno 10005, marked as coming from search.
		assertEquals("10005 search", member.getStringExtra("cardno") + " " + member.getStringExtra("from"));
		a.getFragmentManager().popBackStackImmediate(); // onBackPressed does this
		// Popping the result list brings back the form with its entered values, and the empty end
		// field gives the trailing "10 ".
		assertEquals("杭州 10 ", text(a, R.id.car_mdd_tv, R.id.car_start_et));
		((TextView) a.findViewById(R.id.car_dw_et)).setText("100");
		list = submit(a);
		// A minimum tonnage of 100 matches no car, so the list is empty and shows its empty view.
		assertEquals("0 暂无数据", list.getCount() + " " + ((TextView) list.getEmptyView()).getText());
	}

	@Test
	public void serverFilters() throws Exception {
		CarsActivity a = Robolectric.setupActivity(CarsActivity.class);
		// "000000" and "%" are the server's wildcards for place and car type, so all five cars
		// match.
		assertEquals("10001 10002 10003 10004 10005 ", search(a, "sfd", "000000", "mdd", "000000", "cx", "%"));
		// Type and a minimum tonnage of 10 together leave only car 10001.
		assertEquals("10001 ", search(a, "cx", "厢式货车", "dw", "10"));
	}

	@Test
	public void driverPage() throws Exception {
		Activity a = open("cardno", "10001");
		assertEquals("王师傅 诚信经营 ", text(a, R.id.member_name_tv, R.id.member_wzms_tv));
		assertTrue(((ImageView) a.findViewById(R.id.member_photo_iv)).getDrawable() != null);
		ImageView icon = a.findViewById(R.id.member_sfyz_iv);
		assertEquals(R.drawable.tab_sfyz_true, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// Member 10001 is rated 5, while member 10003 below is rated 0.
		assertEquals(5, ((RatingBar) a.findViewById(R.id.member_cxpj_rb)).getRating(), 0);
		a.findViewById(R.id.member_map_iv).performClick();
		assertEquals("121.47", shadowOf(a).getNextStartedActivity().getStringExtra("jd"));
	}

	@Test
	public void friendLabelCycle() throws Exception {
		signIn(DRIVER);
		Activity a = open("cardno", "10003");
		assertEquals(0, ((RatingBar) a.findViewById(R.id.member_cxpj_rb)).getRating(), 0);
		TextView b = a.findViewById(R.id.member_submit_b);
		b.performClick();
		waitUntil(() -> "删除好友".equals(b.getText()));
		// The toast and the server's friends array are checked together after the add, and again
		// after the remove.
		assertEquals("添加好友成功 [\"10003\"]", ShadowToast.getTextOfLatestToast() + " " + friends());
		b.performClick();
		waitUntil(() -> "加为好友".equals(b.getText()));
		assertEquals("删除好友成功 []", ShadowToast.getTextOfLatestToast() + " " + friends());
	}

	@Test
	public void agentPageAndMap() throws Exception {
		Activity a = open("lxsj", AGENT);
		assertEquals("李经理 上海闵行物流园8号 ", text(a, R.id.agent_name_tv, R.id.agent_wzms_tv));
		a.findViewById(R.id.agent_map_b).performClick();
		a = Robolectric.buildActivity(MapActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The map text is built from the agent's longitude, latitude and address.
		assertEquals("经度：121.38\n纬度：31.11\n上海闵行物流园8号 ", text(a, R.id.text));
	}

	private Activity open(String key, String value) throws Exception {
		Intent intent = new Intent(app, MemberActivity.class).putExtra(key, value).putExtra("from", "search");
		Activity a = Robolectric.buildActivity(MemberActivity.class, intent).setup().get();
		// A null status means the member has loaded without an error or empty message.
		waitUntil(() -> status(a) == null);
		return a;
	}

	private void pick(int i) {
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, i, i);
	}

	private ListView submit(CarsActivity a) throws Exception {
		return found(a, () -> a.findViewById(R.id.car_submit_b).performClick()).getListView();
	}

	private CarListFragment found(CarsActivity a, Runnable search) throws Exception {
		// The depth is taken before the search, so a new result is seen even when an earlier list
		// is still on the back stack.
		int depth = a.getFragmentManager().getBackStackEntryCount();
		search.run();
		waitUntil(() -> a.getFragmentManager().getBackStackEntryCount() > depth);
		return (CarListFragment) a.getFragmentManager().findFragmentById(R.id.frame);
	}

	private String search(CarsActivity a, String... params) throws Exception {
		HashMap<String, String> map = new HashMap<>();
		// params holds key and value in turns; an odd count throws on the last key.
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		String ids = "";
		// Bypasses the form by passing the built request straight to loadCars, then reads the cars
		// field of the fragment that shows the result.
		for (Object car : found(a, () -> a.loadCars(ApiRequests.searchCars(map))).cars) {
			ids += ((CarListBean) car).cardNo + " ";
		}
		return ids;
	}

	private static String text(Activity a, int... ids) {
		String text = "";
		for (int id : ids) {
			text += ((TextView) a.findViewById(id)).getText() + " ";
		}
		return text;
	}

	private Object friends() throws Exception {
		return server.data.getJSONObject("users").getJSONObject(DRIVER).get("friends");
	}
}
