package com.zaltato.android.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltato.android.R;

/**
 * The app's title bar (layout title_bar): back closes the screen, the title is the screen's label,
 * and the right button shows only when it has a listener.
 */
public class TitleBar implements View.OnClickListener {

	private final Activity activity;
	private final TextView titleText, rightButton;

	public TitleBar(Activity activity, View.OnClickListener rightListener) {
		this.activity = activity;
		titleText = (TextView) activity.findViewById(R.id.title_text);
		rightButton = (TextView) activity.findViewById(R.id.title_right);
		titleText.setText(activity.getTitle());
		activity.findViewById(R.id.title_back).setOnClickListener(this);
		if (rightListener != null) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(rightListener);
		}
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setRightText(String text) {
		rightButton.setText(text);
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
