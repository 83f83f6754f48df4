/*
 * Hosts a SearchCarFragment in the frame and sends the requests passed to loadCars through a
 * RequestManager, which runs only between onResume and onPause. A successful type 30 result
 * replaces the form with a CarListFragment over the same data, marked as coming from "search". The
 * replacement goes on the back stack, so back restores the form.
 */
package com.zaltato.android.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.Toast;

import com.zaltato.android.R;
import com.zaltato.android.fragment.CarListFragment;
import com.zaltato.android.fragment.SearchCarFragment;
import com.zaltato.android.net.CommandCallback;
import com.zaltato.android.net.RequestManager;
import com.zaltato.android.view.TitleBar;

/**
 * The car search form; its results replace it, and back returns to it.
 */
public class CarsActivity extends Activity implements CommandCallback {

	private RequestManager requester;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame);
		new TitleBar(this, null);
		requester = new RequestManager(this, this);
		getFragmentManager().beginTransaction().add(R.id.frame, new SearchCarFragment()).commit();
	}

	public void loadCars(Bundle request) {
		requester.send(request);
	}

	@Override
	public void onResult(int type, int code, String msg, Bundle data) {
		if (code != 0) {
			// Any failed result is toasted; a failed type -99 result shows the app's status_error
			// text instead of msg.
			Toast.makeText(this, type == -99 ? getString(R.string.status_error) : msg, Toast.LENGTH_SHORT).show();
		} else if (type == 30) {
			data.putString("from", "search");
			Fragment list = new CarListFragment();
			list.setArguments(data);
			getFragmentManager().beginTransaction().replace(R.id.frame, list).addToBackStack(null).commit();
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
