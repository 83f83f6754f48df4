/*
 * Tests the saved-contacts screen and order submission against the stub server after AppTestBase
 * signs a user in. contacts builds CurrentContactActivity with the given com extra and runs it
 * through setup. row renders one adapter row and reads its text1. Loads are asynchronous, so each
 * test polls with waitUntil before asserting.
 */
package com.zaltato.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import android.content.Intent;
import android.widget.*;
import com.google.gson.Gson;
import com.zaltato.android.AppTestBase;
import com.zaltato.android.R;
import com.zaltato.android.model.ReceiverInfo;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import java.util.*;

public class ContactsAndOrderTest extends AppTestBase {

	ActivityController<CurrentContactActivity> contacts(int com) {
		return buildActivity(CurrentContactActivity.class,
				new Intent(app, CurrentContactActivity.class).putExtra("com", com)).setup();
	}

	/**
	 * A null convertView makes the adapter inflate a fresh row, so any position can be read,
	 * including one that is not on screen.
	 */
	String row(ListView l, int i) {
		return ((TextView) l.getAdapter().getView(i, null, l).findViewById(android.R.id.text1)).getText().toString();
	}

	@Test
	public void returnsTappedContact() throws Exception {
		signIn(AGENT);
		CurrentContactActivity a = contacts(2).get();
		ListView l = a.findViewById(R.id.listview);
		waitUntil(() -> l.getCount() == 1);
		assertEquals("常用收货人信息", a.<TextView>findViewById(R.id.title_text).getText());
		// Tapping row 0 sets result code 100 and returns the contact's name and address as the
		// mlxr and mlxdz extras, then finishes the screen.
		l.performItemClick(null, 0, 0);
		Intent r = shadowOf(a).getResultIntent();
		assertEquals(100, shadowOf(a).getResultCode());
		assertEquals("钱先生北京朝阳", r.getStringExtra("mlxr") + r.getStringExtra("mlxdz"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void emptyViewForOtherType() throws Exception {
		signIn(DRIVER);
		CurrentContactActivity a = contacts(2).get();
		waitUntil(() -> "暂无数据".equals(status(a)));
	}

	@Test
	public void errorViewWithServerDown() throws Exception {
		signIn(AGENT);
		// With the server stopped the request fails, and the screen's status text shows the
		// network error.
		server.stop();
		CurrentContactActivity a = contacts(1).get();
		waitUntil(() -> status(a) != null && status(a).startsWith("网络连接失败"));
	}

	@Test
	public void addsAContact() throws Exception {
		signIn(DRIVER);
		ActivityController<CurrentContactActivity> c = contacts(1);
		ListView l = c.get().findViewById(R.id.listview);
		c.get().findViewById(R.id.add_contacts).performClick();
		Intent i = shadowOf(c.get()).getNextStartedActivity();
		// The list screen is paused while the add screen runs, so the later resume acts as a
		// return to the list and reloads it.
		c.pause();
		CommonAddActivity add = buildActivity(CommonAddActivity.class, i).setup().get();
		add.<EditText>findViewById(R.id.name).setText("孙先生");
		add.<EditText>findViewById(R.id.mobile).setText("135");
		// Lets the text changes settle on the main looper before save reads the fields.
		idleMainLooper();
		add.findViewById(R.id.save).performClick();
		waitUntil(add::isFinishing);
		c.resume();
		// The new contact is appended after the one existing contact, so it shows as row 1, with
		// its name and mobile joined by two spaces.
		waitUntil(() -> l.getCount() == 2);
		assertEquals("孙先生  135", row(l, 1));
	}

	@Test
	public void submitsOrder() throws Exception {
		signIn(AGENT);
		NeedAllocationActivity need = setupActivity(NeedAllocationActivity.class);
		// Gson's lenient parsing accepts the single-quoted JSON and fills only the three named
		// fields.
		ReceiverInfo r = new Gson().fromJson("{receiver:'钱先生',receiverAddress:'北京',weight:3}", ReceiverInfo.class);
		Intent i = new Intent(app, DetermineFeeActivity.class).putExtra("activity", 1).putExtra("mDate", "7-3")
				.putExtra("mSend_fhdz", "上海松江").putParcelableArrayListExtra("list", new ArrayList<>(Arrays.asList(r)));
		// The screen comes back from the background before the submit.
		DetermineFeeActivity fee = buildActivity(DetermineFeeActivity.class, i).setup().pause().resume().get();
		assertEquals("钱先生  北京", row(fee.findViewById(R.id.need_list), 0));
		idleMainLooper();
		fee.findViewById(R.id.submit_btn).performClick();
		// Each submitted order is appended to the user's records on the server, so a length of 2
		// means the agent's one existing record plus this order.
		waitUntil(() -> server.data.getJSONObject("users").getJSONObject(AGENT).getJSONArray("records").length() == 2);
		// The submit closes both the fee screen and the allocation screen opened before it.
		assertTrue(need.isFinishing() && fee.isFinishing());
		ListView l = setupActivity(DealRecordActivity.class).findViewById(R.id.listview);
		waitUntil(() -> l.getCount() == 2);
		// Row 1 is the new order, shown as the sender address, an arrow and the receiver address.
		assertEquals("上海松江 → 北京", row(l, 1));
	}
}
