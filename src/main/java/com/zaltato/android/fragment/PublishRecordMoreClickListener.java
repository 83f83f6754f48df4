/*
 * Opens YelloPagerActivity from the fragment that the PublishRecordHandler refers to; the clicked
 * view is not read.
 */
package com.zaltato.android.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltato.android.activity.YelloPagerActivity;

class PublishRecordMoreClickListener implements View.OnClickListener {

	final PublishRecordHandler handler;

	PublishRecordMoreClickListener(PublishRecordHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.fragment.startActivity(new Intent(handler.fragment.getActivity(), YelloPagerActivity.class));
	}
}
