/*
 * Checks the deal record list against the stub server: an agent sees their records, a driver with
 * none sees the empty text, and a stopped server gives the error text. status, from AppTestBase,
 * reads the screen's status message and is null while the list itself is shown.
 */
package com.zaltato.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.zaltato.android.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DealRecordActivityTest extends AppTestBase {

	@Test
	public void listsTheUsersDealRecords() throws Exception {
		signIn(AGENT);
		ActivityController<DealRecordActivity> c = Robolectric.buildActivity(DealRecordActivity.class).setup();
		final DealRecordActivity activity = c.get();
		final ListView list = (ListView) activity.findViewById(com.zaltato.android.R.id.listview);
		// Records arrive asynchronously, so the test polls the adapter rather than reading it
		// right after setup.
		waitUntil(() -> list.getAdapter().getCount() > 0);
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
		assertEquals("上海闵行 → 北京朝阳", row.getText().toString());
		assertEquals(null, status(activity));
		assertEquals("交易记录", ((TextView) activity.findViewById(com.zaltato.android.R.id.title_text)).getText());
		// Coming back to the screen reloads the records in place of those shown.
		c.pause();
		// A record added on the server while the screen is paused must show up once the screen
		// resumes.
		server.data.getJSONObject("users").getJSONObject(AGENT).getJSONArray("records").put(new JSONObject());
		c.resume();
		waitUntil(() -> list.getCount() > 1);
		// Exactly 2, one old record and one new, proves the list was replaced; appending to the
		// rows already shown would give 3.
		assertEquals(2, list.getCount());
	}

	@Test
	public void showsTheEmptyViewWithoutRecords() throws Exception {
		signIn(DRIVER);
		DealRecordActivity activity = Robolectric.setupActivity(DealRecordActivity.class);
		waitUntil(() -> "暂无数据".equals(status(activity)));
	}

	@Test
	public void showsTheErrorViewWithTheServerDown() throws Exception {
		signIn(AGENT);
		server.stop();
		DealRecordActivity activity = Robolectric.setupActivity(DealRecordActivity.class);
		waitUntil(() -> status(activity) != null && status(activity).startsWith("网络连接失败"));
	}
}
