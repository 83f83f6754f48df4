/*
 * Reacts to the result of the manual update check started from ToolsFragment. An available update
 * opens the update dialog, and the other known statuses each show a short toast.
 */
package com.zaltato.android.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 版本更新监听类
 */
class DToolsUpdateListener implements UmengUpdateListener {

	final Fragment fragment;
	
	DToolsUpdateListener(Fragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
    public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
		
		// Any status other than 0 to 3 matches no case and gives the user no feedback.
		switch (updateStatus) {
		case 0: // has update
			// The dialog is shown from here because ToolsFragment turns the automatic popup off
			// before it starts the check.
			UmengUpdateAgent.showUpdateDialog(fragment.getActivity(), updateInfo);
			break;
		case 2: // none wifi
			Toast.makeText(fragment.getActivity(), "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
			break;
		case 1: // has no update
			Toast.makeText(fragment.getActivity(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
			break;
		case 3: // time out
			Toast.makeText(fragment.getActivity(), "网络超时", Toast.LENGTH_SHORT).show();
			break;
		}	
    }
	
}
