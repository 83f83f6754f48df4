/*
 * Builds the driver's tools screen, in which each row opens another screen, opens a web page,
 * starts the feedback UI or runs an update check. Every click goes through one onClick switch on
 * the view id. The root view is inflated once and cached, so the listeners are wired only on the
 * first onCreateView; later calls detach the cached view from its old parent before returning it.
 * A RequestManager is created in onCreate with this fragment as its callback. It is registered in
 * onResume and unregistered in onPause, and onResume also reads the currency name from
 * OffersManager.
 */
package com.zaltato.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.appoffers.OffersManager;
import com.zaltato.android.R;
import com.zaltato.android.net.CommandCallback;
import com.zaltato.android.net.RequestManager;
import com.zaltato.android.activity.ChangepwdActivity;
import com.zaltato.android.activity.InvitionCodeActivity;
import com.zaltato.android.activity.SystemSetActivity;
import com.zaltato.android.activity.WebActivity;
import com.zaltato.android.utils.AppInfo;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 司机端 - 我的fragment
 */

public class DToolsFragment extends Fragment implements OnClickListener,CommandCallback{

	/**
	 * Refreshed from OffersManager on every onResume.
	 */
	private String currencyName;
	/**
	 * Cached across onCreateView calls so that the view is inflated and wired to listeners only
	 * once per fragment instance.
	 */
	private View rootView = null;
	/**
	 * Created in onCreate, so onResume and onPause can assume it is non-null.
	 */
	private RequestManager requestManager = null; 
	
	@Override
	public void onClick(View v) {
		// One Intent is shared by all branches, and only the branches that call setClass use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tools_update_ll:
			// With auto popup and Wi-Fi-only turned off, the check runs on any network and the
			// outcome goes to the listener set next. The listener must be set before update() is
			// called.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateListener(new DToolsUpdateListener(this));
			UmengUpdateAgent.update(getActivity());
			break;
		case R.id.tools_changepwd_ll: //1.修改密码
			intent.setClass(getActivity(), ChangepwdActivity.class);
			startActivity(intent);
			break;
		case R.id.tools_system_ll: //2.系统设置
			intent.setClass(getActivity(), SystemSetActivity.class);
			startActivity(intent);
			break;
		case R.id.tools_yqm_ll: //3.邀请码
			intent.setClass(getActivity(), InvitionCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.tools_faq_ll://4.常见问题
			intent.setClass(getActivity(), WebActivity.class);
			intent.putExtra("data", "http://www.freight-portal.example/app/faq.html");// 设置跳转的Url,其中data是网页的url链接
			// WebActivity receives the page title under "title", alongside the URL under "data".
			intent.putExtra("title", "常见问题");
			startActivity(intent);
			break;
		case R.id.tools_feedback_ll://5.意见反馈
			// Existing user info and its contact map are reused when present, so contact keys
			// other than name and phonenumber survive; otherwise fresh objects are created.
			FeedbackAgent agent = new FeedbackAgent(getActivity());
			UserInfo userInfo = agent.getUserInfo();
			if (userInfo == null) {
				userInfo = new UserInfo();
			}
			Map<String, String> contact = userInfo.getContact();
			if (contact == null) {
				contact = new HashMap<String, String>();
			}			
			// Keys that were never stored default to "", so the name and phonenumber entries are
			// then overwritten with empty strings.
			SharedPreferences preferences = getActivity().getSharedPreferences("com.zaltato.sp", Context.MODE_APPEND);
			String name = preferences.getString("com.zaltato.name", "");
			String username = preferences.getString("com.zaltato.username", "");
			contact.put("name", name);//添加联系人
			contact.put("phonenumber", username);//添加联系人
			// Needed when contact was newly created, because a fresh map is not yet attached to
			// userInfo.
			userInfo.setContact(contact);
			// Must come before startFeedbackActivity so the feedback screen opens with these
			// contact details.
			agent.setUserInfo(userInfo);
			agent.startFeedbackActivity();
			break;
		case R.id.tools_help_ll:// 6.帮助说明
			intent.setClass(getActivity(), WebActivity.class);
			intent.putExtra("data", "http://www.freight-portal.example/app/help.html");// 设置跳转的Url,其中data是网页的url链接
			intent.putExtra("title", "帮助说明");
			startActivity(intent);
			break;
		case R.id.tools_aboutus_ll:// 7.关于我们
			intent.setClass(getActivity(), WebActivity.class);
			intent.putExtra("data", "http://www.freight-portal.example/app/aboutus.html");// 设置跳转的Url,其中data是网页的url链接
			intent.putExtra("title", "关于我们");
			startActivity(intent);
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This fragment becomes the callback for any result delivered through this manager.
		requestManager = new RequestManager(getActivity(), this);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On the first call only, inflate the layout and attach this fragment as listener to all
		// eight rows.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_driver_tools, null);
			rootView.findViewById(R.id.tools_help_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_faq_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_update_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_feedback_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_aboutus_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_system_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_changepwd_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_yqm_ll).setOnClickListener(this);
		}		
		TextView versionTextView = (TextView) rootView.findViewById(R.id.version);
		// Runs on every call, so the label follows the installed version; for example, version
		// name "2.3" shows "(V2.3)".
		versionTextView.setText("(V"+AppInfo.getVersionName(getActivity())+")");
		// The cached view may still sit in the container of an earlier view creation. Android
		// refuses to add a child that already has a parent, so it is removed first.
		ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
		if (parentViewGroup != null) {
			parentViewGroup.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onResult(int requestCode, int rtnCode, String message, Bundle data) {
		switch (requestCode) {
		
		}
	}
	
	
	@Override
	public void onPause() {
		// Unregisters before super.onPause, mirroring the registration done in onResume.
		requestManager.unregister();
		super.onPause();
	}
	@Override
	public void onResume() {
		// Registers before the currency name is fetched and before super.onResume.
		requestManager.register();
		this.currencyName = OffersManager.getCurrencyName(getActivity());
		super.onResume();
	}

}
