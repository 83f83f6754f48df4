/*
 * Opens MapActivity at the position of the member from DriverMemberFragment. Unlike the agent
 * variant, it sends only longitude and latitude and no location text.
 */
package com.zaltato.android.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltato.android.activity.MapActivity;

class DriverMemberMapClickListener implements View.OnClickListener {
	
	final DriverMemberFragment fragment;

	DriverMemberMapClickListener(DriverMemberFragment fragment)
	{
	    super();
	    this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), MapActivity.class);
		intent.putExtra("jd", fragment.member.longitude);
		intent.putExtra("wd", fragment.member.latitude);
		fragment.startActivity(intent);
	}
	
}
