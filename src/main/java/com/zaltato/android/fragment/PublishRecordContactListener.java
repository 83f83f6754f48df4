/*
 * Opens MemberActivity for the contact shown in PublishRecordFragment and passes the phone number
 * as "lxsj". PublishRecordHandler fills in that phone before it attaches this listener, so a click
 * finds it set.
 */
package com.zaltato.android.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltato.android.activity.MemberActivity;

class PublishRecordContactListener implements View.OnClickListener {
	
	final PublishRecordHandler handler;
	
	PublishRecordContactListener(PublishRecordHandler handler)
	{
		super();
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(handler.fragment.getActivity(), MemberActivity.class);
		intent.putExtra("lxsj", handler.fragment.phone);
		handler.fragment.startActivity(intent);
	}

}
