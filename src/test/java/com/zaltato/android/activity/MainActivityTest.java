/*
 * Tests login and the main screen: its tabs, the driver home page, the tools page, logout from the
 * office page, and the agent's publish records. main signs in a driver for type "1" and an agent
 * otherwise, stores the type in prefs, and builds MainActivity with an optional ad list. click and
 * press act on a view or on the latest dialog button, idle the main looper, and return the next
 * started intent, or null when none was started.
 */
package com.zaltato.android.activity;

import static android.content.DialogInterface.*;
import static com.zaltato.android.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.*;

import com.zaltato.android.AppTestBase;
import com.zaltato.android.R;
import com.zaltato.android.model.AdImageBean;
import com.zaltato.android.utils.PrefsHelper;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

public class MainActivityTest extends AppTestBase {

	MainActivity main(String type, ArrayList ads) {
		signIn(type.equals("1") ? DRIVER : AGENT);
		// The type is committed before the activity is built, so it is already in prefs when the
		// activity is created.
		PrefsHelper.getEditor(app).putString("com.zaltato.type", type).commit();
		return Robolectric.buildActivity(MainActivity.class, new Intent().putParcelableArrayListExtra("list", ads)).setup().get();
	}

	Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	Button button(int which) {
		return ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which);
	}

	Intent press(int which) {
		button(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the intent from the application's shadow rather than from an activity's.
		return shadowOf(app).getNextStartedActivity();
	}

	String cls(Intent i) {
		// Gives the name relative to the package, such as ".activity.LoginActivity".
		return i.getComponent().getShortClassName();
	}

	String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void login() throws Exception {
		LoginActivity l = Robolectric.setupActivity(LoginActivity.class);
		((EditText) l.findViewById(username)).setText(DRIVER);
		((EditText) l.findViewById(password)).setText("1");
		// Password "1" is wrong for the driver, so the first login only shows the error toast.
		click(l, login);
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) l.findViewById(password)).setText("123456");
		click(l, remember);
		click(l, login);
		waitUntil(l::isFinishing);
		// A successful login passes the server's two ads to the next screen in the list extra.
		assertEquals(2, shadowOf(l).getNextStartedActivity().getParcelableArrayListExtra("list").size());
		SharedPreferences p = PrefsHelper.getPrefs(app);
		// After the second, remembered login the prefs hold the username, the name, type "1" and
		// remember true, joined in that order.
		assertEquals(DRIVER + "张师傅1true", p.getString("com.zaltato.username", "") + p.getString("com.zaltato.name", "")
				+ p.getString("com.zaltato.type", "") + p.getBoolean("com.zaltato.remember", false));
		// Because remember is set, a fresh login screen finishes by itself.
		LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		waitUntil(again::isFinishing);
	}

	@Test
	public void tabs() {
		String pages = "";
		// Runs i 0 to 3 as a driver (type "1") and i 4 to 7 as an agent, with i % 4 choosing the
		// tab; for example, i = 5 is an agent on tab_two, which gives FindGoods.
		for (int i = 0; i < 8; i++) {
			MainActivity a = main("" + (i / 4 + 1), null);
			click(a, new int[] { tab_one, tab_two, tab_three, tab_four }[i % 4]);
			// Replacing "Fragment" with a space both trims and separates the names, so the result
			// ends with a space.
			pages += a.getSupportFragmentManager().findFragmentById(container).getClass().getSimpleName().replace("Fragment", " ");
		}
		assertEquals("DriverFirstPage FindGoods DTools DOffice PublishRecord FindGoods Tools Office ", pages);
	}

	@Test
	public void driverHome() throws Exception {
		ArrayList<AdImageBean> ads = new ArrayList<>();
		// Builds two ads whose image and link are the same URL, ad1.png and ad2.png on the stub
		// server.
		for (int i = 1; i < 3; i++) {
			ads.add(new AdImageBean());
			ads.get(i - 1).imageUrl = ads.get(i - 1).linkUrl = server.url() + "files/ad" + i + ".png";
		}
		MainActivity a = main("1", ads);
		ViewPager pager = (ViewPager) a.findViewById(viewpager);
		waitUntil(() -> pager.getAdapter() != null && text(a, total_count).equals("4条"));
		// One indicator dot is shown for each ad.
		assertEquals(2, ((LinearLayout) a.findViewById(lay_circle)).getChildCount());
		// Advancing three seconds of main-looper time lets the pager scroll on its own to the
		// second ad, whose link the click must open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		pager.getChildAt(pager.getCurrentItem()).performClick();
		assertEquals(ads.get(1).linkUrl, shadowOf(a).getNextStartedActivity().getStringExtra("data"));
		assertEquals(".activity.CarsActivity", cls(click(a, index_lookcar)));
		click(a, index_sendgoods);
		assertEquals("司机版暂不支持发货功能！", ShadowToast.getTextOfLatestToast());
		click(a, index_lookgoods);
		assertTrue(((RadioButton) a.findViewById(tab_two)).isChecked());
		// An empty ad list shows the no-data view instead of the pager.
		MainActivity empty = main("1", new ArrayList<>());
		waitUntil(() -> empty.findViewById(rel_nodata).isShown());
	}

	@Test
	public void tools() {
		MainActivity a = main("1", null);
		click(a, tab_three);
		assertEquals("(V1.0)", text(a, version));
		assertEquals("帮助说明", click(a, tools_help_ll).getStringExtra("title"));
		click(a, tools_update_ll);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		click(a, tools_feedback_ll);
		// Opening feedback stores the driver's username as the contact phone number in the
		// feedback stub's user info.
		assertEquals(DRIVER, new FeedbackAgent(a).getUserInfo().getContact().get("phonenumber"));
	}

	@Test
	public void officeLogsOut() {
		for (String type : new String[] { "1", "2" }) {
			// Remember is set to true before each round, so the later assertion proves that logout
			// cleared it for both user types.
			PrefsHelper.getEditor(app).putBoolean("com.zaltato.remember", true).commit();
			MainActivity a = main(type, null);
			click(a, tab_four);
			click(a, office_exit);
			assertEquals("退出应用", button(BUTTON_POSITIVE).getText().toString());
			// The dialog's positive button is labelled "退出应用"; the negative button starts the
			// login screen.
			assertEquals(".activity.LoginActivity", cls(press(BUTTON_NEGATIVE)));
			assertFalse(PrefsHelper.getPrefs(app).getBoolean("com.zaltato.remember", true));
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void publishRecords() throws Exception {
		MainActivity a = main("2", null);
		ListView list = (ListView) a.findViewById(listview);
		waitUntil(() -> list.getCount() == 2 && a.findViewById(info_layout).isShown());
		assertEquals("沪京专线", text(a, line_name));
		assertEquals(R.drawable.logo_zx, shadowOf(((ImageView) a.findViewById(line_logo)).getDrawable()).getCreatedFromResId());
		assertEquals(AGENT, click(a, info_layout).getStringExtra("lxsj"));
		assertEquals(".activity.YelloPagerActivity", cls(click(a, more)));
		// The first tap is confirmed with the positive button, which opens PublishGoodsActivity.
		list.performItemClick(null, 0, 0);
		assertEquals(".activity.PublishGoodsActivity", cls(press(BUTTON_POSITIVE)));
		list.performItemClick(null, 0, 0);
		// A second tap followed by two negative presses ends with the record deleted on the
		// server, leaving one row and goods id "2".
		press(BUTTON_NEGATIVE);
		press(BUTTON_NEGATIVE);
		waitUntil(() -> list.getCount() == 1);
		assertEquals("2", server.data.getJSONArray("goods").getJSONObject(0).getString("id"));
	}
}
