package com.zaltato.android.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltato.android.R;

/**
 * Laid over a screen's content below its title bar: a loading, empty or error text until the
 * screen hides it. Each show takes a string id; 0 gives the default text.
 */
public class StatusView extends TextView {

	public StatusView(Activity activity) {
		super(activity);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.WHITE);
		setClickable(true);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = (int) (48 * getResources().getDisplayMetrics().density);
		activity.addContentView(this, params);
		showContent(0);
	}

	public void showContent(int textId) {
		show(textId, R.string.status_loading);
	}

	public void showEmpty(int textId) {
		show(textId, R.string.status_empty);
	}

	public void showError(int textId) {
		show(textId, R.string.status_error);
	}

	private void show(int textId, int defaultId) {
		setText(textId != 0 ? textId : defaultId);
		setVisibility(View.VISIBLE);
	}
}
