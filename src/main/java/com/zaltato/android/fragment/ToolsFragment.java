/*
 * Shows the tools page: help, FAQ and about pages in WebActivity, the settings, password and
 * invitation screens, a manual update check and the feedback screen. The view is inflated once and
 * reused, and it is detached from any old parent each time it is returned. A RequestManager made
 * in onCreate, with this fragment as its callback, is started and sent a points query in each
 * onResume and stopped in onPause. Its replies arrive in onResult, which repeats the points query
 * when command -99 comes back with code 0.
 */
package com.zaltato.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.appoffers.OffersManager;
import com.zaltato.android.R;
import com.zaltato.android.activity.ChangepwdActivity;
import com.zaltato.android.activity.InvitionCodeActivity;
import com.zaltato.android.activity.SystemSetActivity;
import com.zaltato.android.activity.WebActivity;
import com.zaltato.android.net.ApiRequests;
import com.zaltato.android.net.CommandCallback;
import com.zaltato.android.net.RequestManager;
import com.zaltato.android.utils.AppInfo;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;
import java.util.Map;

public class ToolsFragment extends Fragment implements View.OnClickListener, CommandCallback {

	private View rootView = null;
	/**
	 * Created in onCreate, then started in onResume and stopped in onPause.
	 */
	private RequestManager requestManager = null;
	private String currencyName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Listeners and the version label are set only on first inflation, because later calls
		// reuse the same view.
		if(null == rootView){
			
			rootView = inflater.inflate(R.layout.fragment_agent_tools, null);
			
			//设置按键监听
			rootView.findViewById(R.id.tools_help_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_faq_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_update_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_feedback_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_aboutus_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_system_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_changepwd_ll).setOnClickListener(this);
			rootView.findViewById(R.id.tools_yqm_ll).setOnClickListener(this);
			
			TextView versionTextView = (TextView) rootView.findViewById(R.id.version);
			
			// The label reads "(V", then the app's version name, then ")".
			versionTextView.setText("(V" + AppInfo.getVersionName(getActivity()) + ")");
		}

		
		// A view can have only one parent, so the cached view is detached before it is returned
		// again.
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent != null){
			parent.removeView(rootView);
		}
		
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This fragment is passed as the CommandCallback, so server replies reach onResult.
		requestManager = new RequestManager(getActivity(), this);
	}
	

	@Override
	public void onClick(View v) {
		
		// One Intent is made up front and each launching branch sets its target class. The
		// feedback branch does not use it, and an unknown view id does nothing.
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.tools_help_ll:
			intent.setClass(getActivity(), WebActivity.class);
			intent.putExtra("data", "http://www.logistics-app.example/app/help.html");
			intent.putExtra("title", "帮助说明");
			startActivity(intent);
			break;
		
		case R.id.tools_faq_ll:
			intent.setClass(getActivity(), WebActivity.class);
			intent.putExtra("data", "http://www.logistics-app.example/app/faq.html");
			intent.putExtra("title", "常见问题");
			startActivity(intent);
			break;
		case R.id.tools_system_ll:
			intent.setClass(getActivity(), SystemSetActivity.class);
			startActivity(intent);
			break;
			
		case R.id.tools_update_ll:
			// 友盟自动更新接口
			UmengUpdateAgent.setUpdateAutoPopup(false); // 关闭自动弹出更新提示
			UmengUpdateAgent.setUpdateOnlyWifi(false); // 不限于wifi条件下检测
			UmengUpdateAgent.setUpdateListener(new DToolsUpdateListener(this));
			UmengUpdateAgent.update(getActivity());
			break;
			
		case R.id.tools_changepwd_ll:
			intent.setClass(getActivity(), ChangepwdActivity.class);
			startActivity(intent);
			break;
		
		case R.id.tools_yqm_ll:
			intent.setClass(getActivity(), InvitionCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.tools_feedback_ll:
			//友盟用户反馈
			FeedbackAgent mFeedbackAgent = new FeedbackAgent(getActivity());
			 UserInfo info = mFeedbackAgent.getUserInfo();
		        if (info == null) {
		            info = new UserInfo();
		        }
		        Map<String, String> contact = info.getContact();
		        if (contact == null) {
		            contact = new HashMap<String, String>();
		        }
		        SharedPreferences prefs = getActivity().getSharedPreferences("com.zaltato.sp", Context.MODE_APPEND);
		        
		        // Both values default to an empty string when the keys are missing, so feedback
		        // can carry blank contact fields.
		        String name = prefs.getString("com.zaltato.name", "");
		        String phone = prefs.getString("com.zaltato.username", "");
		        
		        contact.put("name", name);
		        contact.put("phonenumber", phone);
		        info.setContact(contact);
		        mFeedbackAgent.setUserInfo(info);
		        mFeedbackAgent.startFeedbackActivity();
			break;
			
		case R.id.tools_aboutus_ll:
			intent.setClass(getActivity(), WebActivity.class);
			intent.putExtra("data", "http://www.logistics-app.example/app/aboutus.html");
			intent.putExtra("title", "关于我们");
			startActivity(intent);
			break;
		}
		
	
	}
	
	

	@Override
	public void onResume() {
		
		// The manager is started before the query is sent.
		requestManager.start();
		requestManager.send(ApiRequests.queryPoints());
		
		// 获取积分名称
		currencyName = OffersManager.getCurrencyName(getActivity());
		
		super.onResume();
	}

	@Override
	public void onPause() {		
		
		// Stopping here pairs with the start in onResume, so each resume starts the manager once.
		requestManager.stop();
		super.onPause();
	}
	
	// 接收应用服务器的消息
	@Override
	public void onResult(int command, int resultCode, String message, Bundle params) {
		// Only the ready reply is handled: the points query of onResume is dropped until then.
		switch(command)
		{
			case -99:
				if (resultCode == 0)
				{
					// A reply with result code 0 resends the points query. Any other code, and any
					// other command, is ignored.
					requestManager.send(ApiRequests.queryPoints());
				}
				break;
			default:
				break;
		}
	}
	
}
