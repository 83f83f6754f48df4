/*
 * Sets the title bar's title from the "title" extra and loads the "data" extra as a URL into the
 * layout's WebView, with no other settings on the view.
 */
package com.zaltato.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zaltato.android.R;
import com.zaltato.android.view.TitleBar;

/**
 * Shows the page of the "data" url under the "title" extra.
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		new TitleBar(this, null).setTitle(getIntent().getStringExtra("title"));
		((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("data"));
	}
}
