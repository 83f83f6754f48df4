// Stand-in for the feedback service's agent: a plain dialog; there is no feedback server, so the text goes nowhere.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

	private static UserInfo userInfo;
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	public void startFeedbackActivity() {
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(new EditText(context)).setPositiveButton("发送", null).show();
	}
}
