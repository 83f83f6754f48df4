/*
 * Collects four text fields and the contact type from the intent into a parameter map and sends
 * ApiRequests.addContact. A type 77 result is always toasted, and on code 0 it also closes the
 * screen. The request manager runs only between onResume and onPause.
 */
package com.zaltato.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zaltato.android.R;
import com.zaltato.android.net.ApiRequests;
import com.zaltato.android.net.CommandCallback;
import com.zaltato.android.net.RequestManager;
import com.zaltato.android.view.TitleBar;

import java.util.HashMap;

/** Adds a contact of the type given by the "dzlx" extra. */
public class CommonAddActivity extends Activity implements CommandCallback {

	/**
	 * KEYS and IDS are parallel: KEYS[i] names the parameter filled from the field IDS[i], so both
	 * arrays must keep the same order and length.
	 */
	private static final String[] KEYS = { "name", "mobile", "phone", "address" };
	private static final int[] IDS = { R.id.name, R.id.mobile, R.id.phone, R.id.address };
	private RequestManager requester;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonadd);
		new TitleBar(this, null);
		requester = new RequestManager(this, this);
	}

	public void save(View v) {
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < IDS.length; i++) {
			params.put(KEYS[i], ((EditText) findViewById(IDS[i])).getText().toString());
		}
		// Without the dzlx extra the type is sent as "1".
		params.put("type", Integer.toString(getIntent().getIntExtra("dzlx", 1)));
		requester.send(ApiRequests.addContact(params));
	}

	@Override
	public void onResult(int type, int code, String msg, Bundle data) {
		if (type == 77) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			if (code == 0) {
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		requester.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		requester.stop();
		super.onPause();
	}
}
