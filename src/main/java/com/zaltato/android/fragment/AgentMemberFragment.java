/*
 * Reads a MemberDetailBean from the "data" argument, shows its name and location description, and
 * hands the map button to an AgentMemberMapClickListener built on this fragment.
 */
package com.zaltato.android.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltato.android.R;
import com.zaltato.android.model.MemberDetailBean;

/**
 * An agent's page: name and location, with a map button.
 */
public class AgentMemberFragment extends Fragment {

	MemberDetailBean member;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// MemberActivity passes its result bundle as the arguments; the member is expected under
		// "data".
		member = getArguments().getParcelable("data");
		View view = inflater.inflate(R.layout.fragment_agent_member, container, false);
		((TextView) view.findViewById(R.id.agent_name_tv)).setText(member.name);
		((TextView) view.findViewById(R.id.agent_wzms_tv)).setText(member.locationDesc);
		view.findViewById(R.id.agent_map_b).setOnClickListener(new AgentMemberMapClickListener(this));
		return view;
	}
}
