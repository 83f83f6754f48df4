/*
 * Opens MapActivity at the location of the member shown by AgentMemberFragment. The member's
 * longitude, latitude and location text are read at click time, so the map shows the member loaded
 * when the tap happens.
 */
package com.zaltato.android.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltato.android.activity.MapActivity;

class AgentMemberMapClickListener implements View.OnClickListener {
	
	final AgentMemberFragment fragment;

	AgentMemberMapClickListener(AgentMemberFragment fragment)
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
		intent.putExtra("wzms", fragment.member.locationDesc);
		fragment.startActivity(intent);
	}
	
}
