package com.zaltato.android.activity;

import android.os.Bundle;

/**
 * Shows a member's position (extras jd longitude, wd latitude, wzms description) as text: no map
 * renderer is part of this app.
 */
public class MapActivity extends LabelActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String description = getIntent().getStringExtra("wzms");
		textView.setText("经度：" + getIntent().getStringExtra("jd") + "\n纬度：" + getIntent().getStringExtra("wd")
				+ (description == null ? "" : "\n" + description));
	}
}
