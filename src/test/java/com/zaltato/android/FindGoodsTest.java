/*
 * Drives the find-goods list and the goods detail screen end to end against the stub server. Each
 * test either shows FindGoodsFragment in a blank FragmentActivity or builds DetailActivity with a
 * "hyid" and a "flag". It then waits for replies and checks texts, started intents, toasts and the
 * data the stub recorded. The assertions join several values into one string, so one comparison
 * covers a whole state.
 */
package com.zaltato.android;

import static com.zaltato.android.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.*;
import android.view.*;
import android.widget.*;

import billing.Billing;
import com.zaltato.android.activity.DetailActivity;
import com.zaltato.android.fragment.FindGoodsFragment;
import com.zaltato.android.pay.AliPayActivity;

import org.json.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;

public class FindGoodsTest extends AppTestBase {

	/**
	 * JUnit creates a new test instance per method, so each test gets a fresh fragment.
	 */
	private FindGoodsFragment f = new FindGoodsFragment();

	/**
	 * Commits the fragment synchronously so its view exists on return; its requests are answered
	 * later, hence the waits in callers.
	 */
	private View show() {
		FragmentManager m = Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager();
		m.beginTransaction().add(android.R.id.content, f).commit();
		m.executePendingTransactions();
		return f.getView();
	}

	private Intent started() {
		return shadowOf(f.getActivity()).getNextStartedActivity();
	}

	@Test
	public void listsGoodsAndMarksTappedRead() throws Exception {
		View v = show();
		ListView list = v.findViewById(find_list);
		TextView count = v.findViewById(find_unread);
		// Waits until the replies have filled the list with three rows.
		waitUntil(() -> list.getCount() == 3);
		View row = list.getAdapter().getView(0, null, list);
		CheckBox box = row.findViewById(info_ydbz_cb);
		assertEquals("未读货源：2条 上海市 → 北京市 true",
				count.getText() + " " + ((TextView) row.findViewById(info_route)).getText() + " " + box.isChecked());
		// The same row is clicked twice, but the unread count drops only from 2 to 1, and the
		// rebuilt row shows the box unchecked.
		list.performItemClick(row, 0, 0);
		list.performItemClick(row, 0, 0);
		list.getAdapter().getView(0, row, list);
		Intent i = started();
		// The detail screen is started with the tapped id and flag 1.
		assertEquals("1 1 未读货源：1条 false",
				i.getStringExtra("hyid") + " " + i.getIntExtra("flag", 0) + " " + count.getText() + " " + box.isChecked());
	}

	@Test
	public void showsAdsAndReportsClicks() throws Exception {
		View v = show();
		LinearLayout ads = v.findViewById(find_ads);
		// Two ad views load: the first opens goods detail 1, the second opens WebActivity for its
		// image URL on the stub.
		waitUntil(() -> ads.getChildCount() == 2);
		ads.getChildAt(0).performClick();
		assertEquals("1", started().getStringExtra("hyid"));
		ads.getChildAt(1).performClick();
		Intent web = started();
		assertEquals(".activity.WebActivity " + server.url() + "files/ad1.png",
				web.getComponent().getShortClassName() + " " + web.getStringExtra("data"));
		// The click is reported to the stub, which counts it under the ad's code in adClicks.
		v.findViewById(find_adview).performClick();
		waitUntil(() -> data("adClicks").optInt("1") == 1);
	}

	private ActivityController<DetailActivity> c;

	private DetailActivity open(String hyid, int flag, String status) throws Exception {
		c = Robolectric.buildActivity(DetailActivity.class,
				new Intent(app, DetailActivity.class).putExtra("hyid", hyid).putExtra("flag", flag)).setup();
		// Appending "" turns a null status into "null" on both sides, so passing null waits for
		// the overlay to be hidden.
		waitUntil(() -> (status + "").equals(status(c.get()) + ""));
		return c.get();
	}

	private String text(int... ids) {
		String s = "";
		for (int id : ids)
			s += ((TextView) c.get().findViewById(id)).getText() + "|";
		return s;
	}

	private Intent click(int id) {
		c.get().findViewById(id).performClick();
		return shadowOf(c.get()).getNextStartedActivity();
	}

	private JSONObject data(String key) throws Exception {
		return server.data.getJSONObject(key);
	}

	@Test
	public void showsGoodsOrEmptyOrError() throws Exception {
		open("2", 0, null);
		assertEquals("货物名称：服装|货物重量：8吨|阅读次数:6次|在线支付|",
				text(detail_good_name, detail_good_weight, detail_readtimes, detail_call_phone));
		// Entry 9 ends on an overlay text; with the stub stopped, the request fails with -99/-100
		// and entry 1 ends on another.
		open("9", 0, "暂无数据");
		server.stop();
		open("1", 0, "网络连接失败，请稍后重试");
	}

	@Test
	public void togglesFavourite() throws Exception {
		signIn(DRIVER);
		open("1", 0, null);
		// Kept as the stub's own array, so printing it later shows what the service changed.
		JSONArray favorites = data("users").getJSONObject(DRIVER).getJSONArray("favorites");
		// Each click flips the right button's text and the stub's favorites between ["1"] and [].
		click(title_right);
		waitUntil(() -> text(title_right).equals("取消收藏|"));
		assertEquals("收藏成功[\"1\"]", ShadowToast.getTextOfLatestToast() + favorites);
		click(title_right);
		waitUntil(() -> text(title_right).equals("收藏|"));
		assertEquals("取消收藏成功[]", ShadowToast.getTextOfLatestToast() + favorites);
	}

	@Test
	public void callsOrPays() throws Exception {
		signIn(DRIVER);
		open("1", 0, null);
		// Entry 1 places a call to its contact, while entry 2's button starts payment for a result
		// with request code 300.
		Intent call = click(detail_call_phone);
		assertEquals(Intent.ACTION_CALL + "tel:13900000002", call.getAction() + call.getData());
		open("2", 0, null);
		click(detail_call_phone);
		ShadowActivity.IntentForResult pay = shadowOf(c.get()).getNextStartedActivityForResult();
		// Billing is unpaid by default, so AliPayActivity shows its toast, keeps result code 0 and
		// finishes.
		Activity unpaid = Robolectric.setupActivity(AliPayActivity.class);
		assertEquals("300支付未完成0true", pay.requestCode + ShadowToast.getTextOfLatestToast()
				+ shadowOf(unpaid).getResultCode() + unpaid.isFinishing());
		// Reset in finally so later tests see unpaid Billing again.
		Billing.setPaid(true);
		try {
			ShadowActivity paid = shadowOf(Robolectric.setupActivity(AliPayActivity.class));
			// The result is delivered between pause and resume, as on returning from the payment
			// screen.
			c.pause();
			shadowOf(c.get()).receiveResult(pay.intent, paid.getResultCode(), paid.getResultIntent());
			c.resume();
			waitUntil(() -> text(detail_readtimes).equals("阅读次数:8次|"));
			// The stub records each recharge under its bookno; removing it checks that this bookno
			// went to the driver, and the empty map then shows there was only one.
			assertEquals(DRIVER, data("recharges").remove(paid.getResultIntent().getStringExtra("bookno")));
			assertEquals("{}200", data("recharges") + data("users").getJSONObject(DRIVER).getString("points"));
		} finally {
			Billing.setPaid(false);
		}
	}

	@Test
	public void opensDealAndMember() throws Exception {
		open("1", 0, null);
		Intent d = click(detail_sqjy_b), m = click(detail_hyxx_b);
		assertEquals(".activity.ApplyDealActivity 13900000002 1 .activity.MemberActivity 13900000002",
				d.getComponent().getShortClassName() + " " + d.getStringExtra("lxsj") + " " + d.getStringExtra("hyid") + " "
						+ m.getComponent().getShortClassName() + " " + m.getStringExtra("lxsj"));
	}

	@Test
	public void turnsCarousel() throws Exception {
		// Counts java.util.Timer threads, named "Timer-N", before opening, so the test can check
		// that the screen's timer ends when it is destroyed.
		long timers = timers();
		open("1", 0, null);
		waitUntil(() -> text(mytitle, mytel, address, myline).equals("沪京专线|13900000002|上海闵行物流园|每日发车|"));
		waitUntil(() -> text(mytitle).equals("沪粤专线|"));
		c.destroy();
		waitUntil(() -> timers() <= timers); // the rotation ends with the screen
		// With no lines on the stub, the line section ends hidden.
		server.data.put("lines", new JSONArray());
		open("1", 0, null);
		waitUntil(() -> c.get().findViewById(zx_layout).getVisibility() == View.GONE);
	}

	private static long timers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	@Test
	public void showsInterstitialAfterDelay() throws Exception {
		open("3", 0, null);
		// Advances the main looper clock three seconds so the delayed ad dialog shows; clicking it
		// is counted under code 4.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().performClick();
		waitUntil(() -> data("adClicks").optInt("4") == 1);
	}

	@Test
	public void showsBannerByShowAdAndFlag() throws Exception {
		// With flag 1 a BaiduBanner is the last content child and adView is hidden; with flag 0
		// entry 1 shows adView and entry 2 hides it.
		ViewGroup content = open("1", 1, null).findViewById(android.R.id.content);
		assertEquals("BaiduBanner " + View.GONE, content.getChildAt(content.getChildCount() - 1).getClass().getSimpleName()
				+ " " + content.findViewById(adView).getVisibility());
		assertEquals(View.VISIBLE, open("1", 0, null).findViewById(adView).getVisibility());
		assertEquals(View.GONE, open("2", 0, null).findViewById(adView).getVisibility());
	}
}
