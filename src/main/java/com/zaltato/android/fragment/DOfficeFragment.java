/*
 * A tap anywhere on the page opens a dialog with 退出应用 as the positive and 注销登录 as the negative
 * button, and one listener from actionHandler answers both buttons. Subclasses override
 * actionHandler to change what the buttons do while keeping this layout and dialog.
 */
package com.zaltato.android.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltato.android.R;
import com.zaltato.android.view.DialogActionListener;

/** 司机端 - 退出/注销 */
public class DOfficeFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_office, container, false);
		v.setOnClickListener(this);
		return v;
	}

	DialogActionListener actionHandler() {
		return new DOfficeActionHandler(this);
	}

	@Override
	public void onClick(View v) {
		DialogActionListener handler = actionHandler();
		new AlertDialog.Builder(getActivity()).setTitle("退出").setPositiveButton("退出应用", handler)
				.setNegativeButton("注销登录", handler).show();
	}
}
