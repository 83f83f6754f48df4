/*
 * Waits for a successful -99 result, then asks for the member by cardno and lxsj. The answer goes
 * into the frame as a driver page when cardno is set and as an agent page otherwise. The
 * StatusView shows an error for a failed -99 result and empty for any other failure, and it is
 * hidden once a page is added.
 */
package com.zaltato.android.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.zaltato.android.R;
import com.zaltato.android.fragment.AgentMemberFragment;
import com.zaltato.android.fragment.DriverMemberFragment;
import com.zaltato.android.net.ApiRequests;
import com.zaltato.android.net.CommandCallback;
import com.zaltato.android.net.RequestManager;
import com.zaltato.android.view.StatusView;
import com.zaltato.android.view.TitleBar;

/**
 * A member's page: a driver's by extra cardno (with from), an agent's by extra lxsj.
 */
public class MemberActivity extends Activity implements CommandCallback {

	private RequestManager requester;
	private StatusView statusView;
	private String cardNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);
		new TitleBar(this, null);
		statusView = new StatusView(this);
		requester = new RequestManager(this, this);
		cardNo = getIntent().getStringExtra("cardno");
	}

	@Override
	public void onResult(int type, int code, String msg, Bundle data) {
		if (type == -99) {
			if (code != 0) {
				statusView.showError(0);
			} else if (getFragmentManager().findFragmentById(R.id.frame) == null) {
				requester.send(ApiRequests.getMember(cardNo, getIntent().getStringExtra("lxsj")));
			}
		} else if (code != 0) {
			statusView.showEmpty(0);
		} else {
			// The page gets the result's data plus from and cardno, either of which is null when
			// its extra is missing.
			data.putString("from", getIntent().getStringExtra("from"));
			data.putString("cardno", cardNo);
			Fragment page = cardNo != null ? new DriverMemberFragment() : new AgentMemberFragment();
			page.setArguments(data);
			getFragmentManager().beginTransaction().add(R.id.frame, page).commit();
			statusView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		requester.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		requester.start();
		super.onResume();
	}
}
