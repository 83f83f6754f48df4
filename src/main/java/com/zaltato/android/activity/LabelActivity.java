package com.zaltato.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltato.android.R;
import com.zaltato.android.view.TitleBar;

/**
 * A screen whose function is not in this code: it shows its title bar and its label.
 */
public class LabelActivity extends Activity {

	protected TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		new TitleBar(this, null);
		textView = (TextView) findViewById(R.id.text);
		textView.setText(getTitle());
	}
}
