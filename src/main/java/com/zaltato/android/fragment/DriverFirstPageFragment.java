/*
 * Driver home screen: a grid of icons, two goods counters and an advert carousel. Each icon routes
 * through onClick, which starts an Activity, opens a web page, shows a toast, or switches the host
 * Activity's tab by checking one of its RadioButtons. The carousel is built in onCreateView from
 * the AdImageBean list that onCreate reads from the host Activity's intent extra "list". On every
 * resume the RequestManager is registered and a goods count request is sent. onResult fills the
 * counters for request code 66 and resends the count request when code -99 arrives with rtnCode 0.
 */
package com.zaltato.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltato.android.R;
import com.zaltato.android.net.ApiRequests;
import com.zaltato.android.net.CommandCallback;
import com.zaltato.android.net.RequestManager;
import com.zaltato.android.activity.AccountActivity;
import com.zaltato.android.activity.ApplyForMeActivity;
import com.zaltato.android.activity.CityDriverActivity;
import com.zaltato.android.activity.CommonLineActivity;
import com.zaltato.android.activity.CarsActivity;
import com.zaltato.android.activity.MileagePriceActivity;
import com.zaltato.android.activity.SetCarLengthActivity;
import com.zaltato.android.activity.SystemSetActivity;
import com.zaltato.android.activity.UserCarActivity;
import com.zaltato.android.activity.WebActivity;
import com.zaltato.android.activity.YelloPagerActivity;
import com.zaltato.android.model.AdImageBean;
import com.zaltato.android.utils.AutoViewpager;

import java.util.ArrayList;

/**
 * 司机端 - 主页
 */

public class DriverFirstPageFragment extends Fragment implements OnClickListener, CommandCallback{
	/**
	 * One view per grid entry. onCreateView sets this fragment as listener on all fourteen, and
	 * each has a matching case in onClick.
	 */
	private ImageView roadlineIcon,carWidthIcon,lookGoodsIcon,sendGoodsIcon,carStatesIcon,
					  logisticBookIcon,mileagePriceIcon, applyForMeIcon,setSystemIcon,helpVideoIcon,
					  myMoneyIcon,cityDistributionIcon,useCarIcon,lookCarIcon;
	/**
	 * Filled by onResult for code 66 and cleared in onCreateView until a response arrives.
	 */
	private TextView totalCountView,validCountView;
	private ViewPager viewPager;
	private RequestManager requestManager;
	/**
	 * Indicator dots container, passed to AutoViewpager along with the pager.
	 */
	private LinearLayout circleLayout = null;	//指示器的圆点
	RelativeLayout progressLayout = null;		//网络加载失败，显示进度的layout
	RelativeLayout  noDataLayout = null;		//广告数据加载失败时显示的info布局
	/**
	 * Raw list parallel to linkUrls: entry i here is the image for entry i there.
	 */
	ArrayList imageUrls = null;					//图片地址链接
	ArrayList linkUrls = null;					//点击图片后跳转的URL地址
	/**
	 * Read from the host Activity's intent in onCreate. It may be null, and then no carousel is
	 * started.
	 */
	private ArrayList<AdImageBean> adBeans;

	@Override
	public void onResult(int requestCode, int rtnCode, String message,	Bundle data) {
		// Only codes 66 and -99 are handled; any other code is ignored.
		switch (requestCode) {
		case 66:	//获取相关数量
			// Counts arrive as strings under the keys "qbhy" (all) and "yxhy" (valid).
			String totalCount = data.getString("qbhy");
			String validCount = data.getString("yxhy");
			Log.i("FirstPage", "全部货源"+totalCount);
			Log.i("FirstPage", "有效货源："+validCount);
			// A count of "0" blanks the label rather than showing a zero. For example, "12" shows
			// "12条" and "0" shows "".
			if (!"0".equals(totalCount)) {
				totalCountView.setText(totalCount+"条");
			} else {
				totalCountView.setText("");
			}
			if (!"0".equals(validCount)) {
				validCountView.setText(validCount+"条");
			} else {
				validCountView.setText("");
			}
			break;
		case -99:
			// Only rtnCode 0 triggers a fresh goods count request, whose response comes back
			// through this method as code 66.
			switch (rtnCode) {
			case 0:
				requestManager.execute(ApiRequests.goodsCount());
				break;
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Shared by the branches that start an Activity; the tab, toast and other branches leave
		// it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.index_roadline:	//1.路线管理
			intent.setClass(getActivity(), CommonLineActivity.class);
			startActivity(intent);
			break;
		case R.id.index_carwidth:	//2.车长设置
			intent.setClass(getActivity(), SetCarLengthActivity.class);
			startActivity(intent);
			break;
		// Switches tabs by checking the RadioButton tab_two found in the host Activity's layout,
		// so the host must contain that view.
		case R.id.index_lookgoods:		//3.找货源
			((RadioButton) getActivity().findViewById(R.id.tab_two)).setChecked(true);
			break;
		case R.id.index_sendgoods:	//3.发货源
			// The driver edition only shows a short toast here and navigates nowhere.
			Toast.makeText(getActivity(), "司机版暂不支持发货功能！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.index_usecar:		//3.用车
			intent.setClass(getActivity(), UserCarActivity.class);
			startActivity(intent);
			break;
		case R.id.index_lookcar:	//3.看车
			intent.setClass(getActivity(), CarsActivity.class);
			startActivity(intent);
			break;
		// Like the goods case above, but checks the host's tab_four RadioButton.
		case R.id.index_carstates:	//4.车运状态
			((RadioButton) getActivity().findViewById(R.id.tab_four)).setChecked(true);
			break;
		case R.id.index_logisticbook://5.物流平台通讯录
			intent.setClass(getActivity(), YelloPagerActivity.class);
			startActivity(intent);
			break;
		case R.id.index_citydistribution:// 6.城市配送
			intent.setClass(getActivity(), CityDriverActivity.class);
			startActivity(intent);
			break;
		case R.id.index_mileageprice://	7.里程计价
			intent.setClass(getActivity(), MileagePriceActivity.class);
			startActivity(intent);
			break;
		case R.id.index_applyforme:	//8.尾号采集
			intent.setClass(getActivity(), ApplyForMeActivity.class);
			startActivity(intent);
			break;
		case R.id.index_setsystem:	//9.系统设置
			intent.setClass(getActivity(), SystemSetActivity.class);
			startActivity(intent);
			break;
		case R.id.index_helpvideo://	10.帮助视频
			intent.setClass(getActivity(), WebActivity.class);
			// Opens the same help page and title as the help row of the tools screen.
			intent.putExtra("data", "http://www.freight-portal.example/app/help.html");//设置跳转的Url,其中data是网页的url链接
			intent.putExtra("title", "帮助说明");
			startActivity(intent);
			break;
		case R.id.index_mymoney:		//红包平台-我的钱包
			intent.setClass(getActivity(), AccountActivity.class);
			startActivity(intent);
			break;
			
		}
		
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestManager = new RequestManager(getActivity(), this);
		// The ads come from the Intent that launched the host Activity, not from fragment
		// arguments.
		adBeans = getActivity().getIntent().getParcelableArrayListExtra("list");
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated against container without attaching, so the layout params fit the parent while
		// the fragment manager does the adding.
		View rootView = inflater.inflate(R.layout.activity_firstpage, container,false);
		//实例化 图标控件
		roadlineIcon =  (ImageView) rootView.findViewById(R.id.index_roadline);
		carWidthIcon =  (ImageView) rootView.findViewById(R.id.index_carwidth);
		lookGoodsIcon = (ImageView) rootView.findViewById(R.id.index_lookgoods);
		sendGoodsIcon = (ImageView) rootView.findViewById(R.id.index_sendgoods);
		carStatesIcon = (ImageView) rootView.findViewById(R.id.index_carstates);
		logisticBookIcon = (ImageView) rootView.findViewById(R.id.index_logisticbook);
		mileagePriceIcon = (ImageView) rootView.findViewById(R.id.index_mileageprice);
		applyForMeIcon = (ImageView) rootView.findViewById(R.id.index_applyforme);
		setSystemIcon = (ImageView) rootView.findViewById(R.id.index_setsystem);
		helpVideoIcon = (ImageView) rootView.findViewById(R.id.index_helpvideo);
		myMoneyIcon = (ImageView) rootView.findViewById(R.id.index_mymoney);
		cityDistributionIcon = (ImageView) rootView.findViewById(R.id.index_citydistribution);
		useCarIcon = (ImageView) rootView.findViewById(R.id.index_usecar);
		lookCarIcon = (ImageView) rootView.findViewById(R.id.index_lookcar);
		totalCountView = (TextView) rootView.findViewById(R.id.total_count);
		validCountView = (TextView) rootView.findViewById(R.id.youxiao_count);
		/************************************滚动图片*******************************************************************/
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		progressLayout = (RelativeLayout) rootView.findViewById(R.id.rel_progress);
		noDataLayout = (RelativeLayout)rootView.findViewById(R.id.rel_nodata);
		circleLayout = (LinearLayout) rootView.findViewById(R.id.lay_circle);
		//获取图片列表
		imageUrls = new ArrayList();
		linkUrls = new ArrayList();
		// When no ads were passed, the carousel is never started and the progress and no-data
		// layouts stay as the layout defines them.
		if (adBeans!=null) {
			for (int i = 0; i < adBeans.size(); i++) {
				imageUrls.add(adBeans.get(i).imageUrl);
				linkUrls.add(adBeans.get(i).linkUrl);
			}
			//加载图片
			AutoViewpager autoViewpager = new AutoViewpager(getActivity(), viewPager, circleLayout, 
					progressLayout, noDataLayout, imageUrls,linkUrls);
			autoViewpager.start();
		}
		// Cleared so stale text is not shown before the count response sent in onResume arrives.
		totalCountView.setText("");
		validCountView.setText("");
		roadlineIcon.setOnClickListener(this);
		carWidthIcon.setOnClickListener(this);
		lookGoodsIcon.setOnClickListener(this);
		sendGoodsIcon.setOnClickListener(this);
		carStatesIcon.setOnClickListener(this);
		logisticBookIcon.setOnClickListener(this);
		mileagePriceIcon.setOnClickListener(this);
		applyForMeIcon.setOnClickListener(this);
		setSystemIcon.setOnClickListener(this);
		helpVideoIcon.setOnClickListener(this);
		myMoneyIcon.setOnClickListener(this);
		useCarIcon.setOnClickListener(this);
		lookCarIcon.setOnClickListener(this);
		cityDistributionIcon.setOnClickListener(this);
		return rootView;
	}


	@Override
	public void onPause() {
		// Unregisters on every pause, mirroring the registration in onResume.
		requestManager.unregister();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Registers before sending the request, and sends it on every resume, so the counters
		// refresh each time the screen returns.
		requestManager.register();
		requestManager.execute(ApiRequests.goodsCount());
		super.onResume();
	}
}
