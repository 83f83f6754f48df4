/*
 * Confirms an order built on a previous screen and submits it. onCreate starts the requester,
 * reads the stored username, finds the views and copies the intent extras into them and into
 * receivers. A click on the submit button sends the order, finishes the publishing screen that led
 * here and closes this one. submitOrder builds the request from the displayed sender fields, the
 * first receiver and the date suffix. A type 79 reply shows the server message.
 */
package com.zaltato.android.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltato.android.R;
import com.zaltato.android.net.ApiRequests;
import com.zaltato.android.net.CommandCallback;
import com.zaltato.android.net.RequestManager;
import com.zaltato.android.model.ReceiverInfo;
import com.zaltato.android.utils.PrefsHelper;
import com.zaltato.android.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;

public class DetermineFeeActivity extends Activity implements View.OnClickListener,
		CommandCallback {

	private RequestManager requester;
	private BaseAdapter adapter;
	private ListView listView;
	private TextView dateText, sendTimeText, senderNameText, senderAddressText,
			senderMobileText, senderTelText, vehicleText, carLengthText;
	private Button submitButton;
	private String carLength, vehicleType, dateSuffix, username;
	ArrayList<ReceiverInfo> receivers;
	private ScrollView scrollView;
	private LinearLayout carLayout;
	private LinearLayout carLengthLayout;

	/**
	 * Read from the "activity" extra. In submitOrder, 2 means a vehicle-selection order with
	 * "zdcl" and ddlx "2", and any other value gives ddlx "1". In onClick, 1 finishes
	 * NeedAllocationActivity and any other value finishes AllocationActivity.
	 */
	private int activityType = 1;

	private void bindViews() {
		senderNameText = (TextView) findViewById(R.id.fhr);
		senderAddressText = (TextView) findViewById(R.id.fhdz);
		senderMobileText = (TextView) findViewById(R.id.fhlxsj);
		senderTelText = (TextView) findViewById(R.id.fhlxdh);
	}

	/**
	 * Must run after every findViewById call in onCreate, because it writes into those views.
	 * carLayout is shown only when the "activity" extra is 2.
	 */
	private void fillFromExtras() {
		Bundle bundle = getIntent().getExtras();
		activityType = bundle.getInt("activity");
		if (bundle.getInt("activity") == 2) {
			carLayout.setVisibility(View.VISIBLE);
			vehicleText.setText("车辆选择为：" + bundle.getString("mZDCL"));
			vehicleType = bundle.getString("mZDCL");
		}

		carLengthText.setText("车长为：" + bundle.getString("mcarlen") + "米");
		carLength = bundle.getString("mcarlen");

		// dateSuffix keeps mDate from its first digit to the end, so "abc12" gives "12". If mDate
		// has no digit, dateSuffix keeps its earlier value, which is null on the first use.
		StringBuffer buff = new StringBuffer(bundle.getString("mDate"));
		for (int i = 0; i < buff.length(); i++) {
			if (buff.charAt(i) >= '0' && buff.charAt(i) <= '9') {
				dateSuffix = buff.substring(i, buff.length());
				break;
			}
		}
		dateText.setText(bundle.getString("mDate"));
		sendTimeText.setText(bundle.getString("mYjfhsj"));
		senderNameText.setText(bundle.getString("mSend_fhr"));
		senderAddressText.setText(bundle.getString("mSend_fhdz"));
		senderMobileText.setText(bundle.getString("mSend_fhlxsj"));
		// The landline view is shown, with left padding, only when the extra is not empty;
		// submitOrder reads the view's text either way.
		if (!TextUtils.isEmpty(bundle.getString("mSend_fhlxdh"))) {
			senderTelText.setVisibility(View.VISIBLE);
			senderTelText.setPadding(10, 0, 0, 0);
			senderTelText.setText(bundle.getString("mSend_fhlxdh"));
		}
		// Only the first receiver is sent by submitOrder, so the "list" extra must contain at
		// least one entry.
		receivers.addAll(bundle.getParcelableArrayList("list"));
	}

	private void submitOrder() {
		HashMap<String, String> params = new HashMap<String, String>();
		if (activityType == 2) {// 车辆选择
			params.put("zdcl", vehicleType);
			params.put("ddlx", "2");
		} else {
			params.put("ddlx", "1");
		}
		params.put("cc", carLength);// 车长
		params.put("fhr", senderNameText.getText().toString());
		params.put("fhdz", senderAddressText.getText().toString());
		params.put("fhlxdh", senderTelText.getText().toString());
		params.put("fhlxsj", senderMobileText.getText().toString());

		// All receiver and goods fields come from index 0, so any later entries in receivers are
		// ignored.
		params.put("shr", receivers.get(0).getReceiver());
		params.put("shdz", receivers.get(0).getReceiverAddress());
		params.put("shlxsj", receivers.get(0).getReceiverMobile());
		params.put("shlxdh", receivers.get(0).getReceiverPhone());
		params.put("hwms", receivers.get(0).getGoodsDesc());
		params.put("zl", receivers.get(0).getWeight().toString());
		params.put("fkfs", receivers.get(0).getPayMode());
		params.put("sfzx", receivers.get(0).getLoadFlag());
		params.put("dw", receivers.get(0).getUnit());
		// The suffix and the send time are joined with a space, so "12" and "08:00" give "12
		// 08:00".
		params.put("yjfhsj1", dateSuffix + " "
				+ sendTimeText.getText().toString());
		params.put("yjfhsj2", null);
		params.put("ddzt", "0");
		params.put("yhscbz", "0");
		params.put("tj", null);
		// je is always sent as the fixed string "10.0", whatever the inputs are.
		params.put("je", "10.0");
		requester.send(ApiRequests.submitOrder(params, username));
	}

	@Override
	public void onResult(final int type, final int code, String msg,
			final Bundle data) {
		switch (type) {
		// An order reply shows the server message, a rejection too; a successful one closes the
		// screen.
		case 79:
			Toast.makeText(DetermineFeeActivity.this, msg, Toast.LENGTH_SHORT)
					.show();
			if (code == 0) {
				finish();
			}
			break;
		}

	}

	// 动态设置ListView的高度
	public void setListViewHeight(ListView listView) {
		// The method adds up the measured height of every row, plus one divider between each pair
		// of rows. For example, three 50 px rows with a 2 px divider give 150 + 2*2 = 154.
		// measure(0, 0) asks each row for its unspecified size. Nothing changes when the list has
		// no adapter.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int listCount = this.listView.getCount();
			int appendValue = 0;
			for (int i = 0; i < listCount; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				appendValue += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = appendValue
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	@Override
	public void onClick(View v) {
		// Only submitButton is registered, so every click submits. The order is sent, and then the
		// screens are closed without waiting for the reply. The static instance field of the
		// matching earlier screen must be set.
		submitOrder();// 新增订单接口
		if (activityType == 1) {
			NeedAllocationActivity.instance.finish();// 需求信息发布页
		} else {
			AllocationActivity.instance.finish();// 车辆发布页
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.determinefee);
		new TitleBar(this, null);
		requester = new RequestManager(this, this);
		SharedPreferences prefs = PrefsHelper
				.getPrefs(DetermineFeeActivity.this);
		username = prefs.getString("com.zaltato.username", "");
		// The requester is started here so that a submit made before onResume can still be sent.
		requester.start();
		receivers = new ArrayList<ReceiverInfo>();
		adapter = new ReceiverAdapter(DetermineFeeActivity.this);
		listView = (ListView) findViewById(R.id.need_list);
		dateText = (TextView) findViewById(R.id.date);
		sendTimeText = (TextView) findViewById(R.id.yjfhsj);
		vehicleText = (TextView) findViewById(R.id.zdcl);
		carLengthText = (TextView) findViewById(R.id.cc);
		submitButton = (Button) findViewById(R.id.submit_btn);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		carLayout = (LinearLayout) findViewById(R.id.car_layout);
		carLengthLayout = (LinearLayout)findViewById(R.id.carlength_layout);
		bindViews();
		// fillFromExtras fills views found above, so it must stay after all the findViewById
		// calls.
		fillFromExtras();

		submitButton.setOnClickListener(this);
		setListViewHeight(listView);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		requester.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		requester.start();
	}
}
