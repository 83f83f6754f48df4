/*
 * Handles the two options of an OfficeFragment dialog. The first stops BaseService and ends the
 * whole process. The second clears the remember flag and replaces the current activity with
 * LoginActivity.
 */
package com.zaltato.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;

import com.zaltato.android.activity.LoginActivity;
import com.zaltato.android.service.BaseService;
import com.zaltato.android.utils.PrefsHelper;
import com.zaltato.android.view.DialogActionListener;

class OfficeActionHandler extends DialogActionListener
{

	final OfficeFragment fragment;

	OfficeActionHandler(OfficeFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	// 退出应用
	@Override
	public void onFirstOption()
	{
		Intent intent = new Intent(fragment.getActivity(), BaseService.class);
		fragment.getActivity().stopService(intent);
		// System.exit ends the process, so the service is stopped before it and nothing after this
		// line runs.
		System.exit(0);
	}
	
	// 注销登录
	@Override
	public void onSecondOption() {
		
		// 将remember保存为false
		SharedPreferences.Editor editor = PrefsHelper.getEditor(fragment.getActivity());
		editor.putBoolean("com.zaltato.remember", false);
		// commit writes synchronously, so the false flag is stored before the login screen opens.
		editor.commit();
		
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), LoginActivity.class);
		fragment.getActivity().startActivity(intent);
		// Finishing the host activity removes it from the back stack, so Back does not return to
		// the signed-in screen.
		fragment.getActivity().finish();
	}
}
