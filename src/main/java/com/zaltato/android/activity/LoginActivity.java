/*
 * The login button sends the typed username and password as a login request, and onResult then
 * acts by result type. A successful type 1 result stores the username, the returned name and type,
 * and the remember checkbox in preferences, then asks for the home ads. The type 14 result starts
 * MainActivity with the returned list and closes this screen. The RequestManager is started in
 * onResume and stopped in onPause.
 */
package com.zaltato.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.zaltato.android.R;
import com.zaltato.android.net.ApiRequests;
import com.zaltato.android.net.CommandCallback;
import com.zaltato.android.net.RequestManager;
import com.zaltato.android.utils.PrefsHelper;
import com.zaltato.android.view.TitleBar;

/** 登录 (launcher) */
public class LoginActivity extends Activity implements CommandCallback, View.OnClickListener {

	private EditText username, password;
	private CheckBox remember;
	private RequestManager requester;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		new TitleBar(this, null);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		remember = (CheckBox) findViewById(R.id.remember);
		findViewById(R.id.login).setOnClickListener(this);
		requester = new RequestManager(this, this);
	}

	@Override
	public void onClick(View v) {
		requester.send(ApiRequests.login(username.getText().toString(), password.getText().toString()));
	}

	@Override
	public void onResult(int type, int code, String msg, Bundle data) {
		switch (type) {
		case -99:
			// A successful -99 result lets a user who chose remember at an earlier login skip
			// typing: the home ads are requested at once.
			if (code == 0 && PrefsHelper.getPrefs(this).getBoolean("com.zaltato.remember", false)) {
				requester.send(ApiRequests.getHomeAds());
			}
			break;
		case 1:
			if (code != 0) {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				break;
			}
			// MainActivity later reads com.zaltato.type from these preferences to choose its tabs.
			PrefsHelper.getEditor(this).putString("com.zaltato.username", username.getText().toString())
					.putString("com.zaltato.name", data.getString("name")).putString("com.zaltato.type", data.getString("type"))
					.putBoolean("com.zaltato.remember", remember.isChecked()).commit();
			requester.send(ApiRequests.getHomeAds());
			break;
		case 14:
			startActivity(new Intent(this, MainActivity.class).putParcelableArrayListExtra("list", data.getParcelableArrayList("data")));
			finish();
			break;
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
