/*
 * Shows one goods listing, fetched by the "hyid" extra, and offers actions on it: pay online or
 * call, apply for a deal, view the member, and favourite it from the title bar. onResult routes
 * replies by type: 15 binds the detail and may schedule a delayed task; 39 and 40 update the
 * favourite label and flag; 60 fetches the detail again; 65 starts a carousel timer. Payment comes
 * back through onActivityResult, which stores a recharge request in pendingRecharge; the next type
 * -99 reply with code 0 sends it. The ad SDK is set up on resume and quit on destroy, where the
 * carousel timer is also cancelled.
 */
package com.zaltato.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.baidu.ops.appunion.sdk.banner.BaiduBanner;
import com.baidu.ops.appunion.sdk.banner.BannerType;
import com.zaltato.android.R;
import com.zaltato.android.net.ApiRequests;
import com.zaltato.android.net.CommandCallback;
import com.zaltato.android.net.RequestManager;
import com.zaltato.android.model.GoodDetailBean;
import com.zaltato.android.model.QueryTranSportBean;
import com.zaltato.android.pay.AliPayActivity;
import com.zaltato.android.view.CustomItem;
import com.zaltato.android.view.StatusView;
import com.zaltato.android.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class DetailActivity extends Activity implements View.OnClickListener,
		InterstitialAdListener, CommandCallback {
	private CustomItem goodName, goodWeight, goodCar, goodPhone, goodType,
			goodTime;
	private TextView beginText, endText, readCountText;
	private RatingBar ratingBar;
	private Button callButton;
	RequestManager requester;
	private StatusView statusView;
	private GoodDetailBean detail;
	String goodsId;
	private TitleBar favoriteBar;
	InterstitialAd interstitialAd;
	private AdView adView;
	/**
	 * Starts from the "collect" extra and is then set only by successful type 39 and 40 replies,
	 * always together with the title bar's right text.
	 */
	Boolean collected;
	String pendingText;
	/**
	 * Holds a recharge request until a type -99 reply with code 0 sends it; it is cleared at once
	 * so it goes out only one time.
	 */
	Bundle pendingRecharge;
	TextView titleText, phoneText, addressText, lineText;
	ImageView phoneImage, iconImage;
	LinearLayout carouselLayout;
	ArrayList<QueryTranSportBean> carouselItems = null;
	/**
	 * A repeated non-empty type 65 reply resets this to 0, so the rotation restarts from the first
	 * item.
	 */
	int carouselIndex = 0;
	/**
	 * Ensures that only one Timer is ever scheduled, however many type 65 replies arrive.
	 */
	private boolean firstCarousel = true;
	private Timer carouselTimer;
	private int entryFlag;

	Handler handler = new DetailHandler(this);

	/**
	 * Must run only after detail is set, as in the type 15 branch. A payType of "1" turns the
	 * button into a red online-payment button; any other value makes it a call button. When showAd
	 * is "1", an entryFlag of 1 (the "flag" extra) adds an image-only banner centred at the bottom
	 * of the window, and any other flag shows the layout's adView. Otherwise adView is hidden.
	 */
	public void bindDetail() {
		goodName.setValue(detail.goodName);
		goodWeight.setValues(detail.weight, detail.weightUnit);
		goodCar.setValue(detail.carInfo);
		goodPhone.setValue(detail.phone);
		if (detail.payType.equals("1")) {
			callButton.setText("在线支付");
			callButton.setBackgroundResource(R.drawable.bg_redbutton_sel);
		}else{
			callButton.setText("电话联系");
			callButton.setBackgroundResource(R.drawable.bg_button_sel);
		}
		beginText.setText(detail.begin);
		endText.setText(detail.end);
		goodType.setValue(detail.goodType);
		goodTime.setValue(detail.time);
		readCountText.setText("阅读次数:" + detail.readTimes + "次");
		// The rating arrives as text and is parsed, so "4.5" fills four and a half stars.
		ratingBar.setRating(Float.parseFloat(detail.rating));
		if (detail.showAd.equals("1")) {
			if (entryFlag == 1) {// 广告
				FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				lps.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				// 广告条
				BaiduBanner banner = new BaiduBanner(
						DetailActivity.this);
				banner.setBannerType(BannerType.IMAGE_ONLY);
				// 把广告条放在窗口最底部
				addContentView(banner, lps);
			} else {
				adView.setVisibility(View.VISIBLE);
			}
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResult(final int type, final int code, String msg,
			final Bundle data) {
		switch (type) {
		case -99:
			switch (code) {
			case -101:
			case -100:
				statusView.showError(0);
				break;
			// Code 0 fetches the detail and the lines, then sends any stored recharge. Codes -100
			// and -101 show the error view.
			case 0:
				requester.send(ApiRequests.getGoodDetail(goodsId));
				requester.send(ApiRequests.getLines());
				if (pendingRecharge != null) {
					requester.send(pendingRecharge);
					pendingRecharge = null;
				}
				statusView.showContent(0);
				break;
			}
			break;
		case 15: {
			detail = data.getParcelable("data");
			if (detail == null) {
				statusView.showEmpty(0);
			} else {
				bindDetail();
				statusView.setVisibility(View.GONE);
			}
			// delaySeconds is turned into milliseconds for postDelayed, so 3 waits 3000 ms.
			int mdelay = detail != null ? detail.delaySeconds : 0;
			// Only a delayFlag of 1 posts DetailDelayTask, on a new Handler bound to the current
			// thread.
			if (detail != null && detail.delayFlag == 1) {
				Handler mHandler = new Handler();
				mHandler.postDelayed(new DetailDelayTask(DetailActivity.this),
						mdelay*1000);
			}

			break;
		}
		// Types 39 and 40 always show the server message but change the label and collected only
		// when code is 0.
		case 39:
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			if (code == 0) {
				favoriteBar.setRightText("收藏");
				collected = false;
			}
			break;
		case 40:
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			if (code == 0) {
				favoriteBar.setRightText("取消收藏");
				collected = true;
			}
			break;
		case 60:
			// A successful type 60 reply fetches the detail again, so the screen shows the updated
			// values.
			if (code == 0) {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				requester.send(ApiRequests.getGoodDetail(goodsId));
			}
			break;
		// Only the first non-empty reply schedules the rotation, starting at once and repeating
		// every 5000 ms until the screen is destroyed. Later replies reset carouselIndex to 0, and
		// the first schedule keeps running.
		case 65:
			carouselItems = data.getParcelableArrayList("data");
			if (carouselItems != null && carouselItems.size() > 0) {
				CarouselTask task = new CarouselTask(this);
				if (firstCarousel) {
					carouselTimer = new Timer();
					carouselTimer.schedule(task, 0, 5000);
					firstCarousel = false;
				} else {
					carouselIndex = 0;
				}

			} else {
				// A null or empty reply hides the carousel and leaves any running timer as it is.
				carouselLayout.setVisibility(View.GONE);
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 300 is the request code that onClick uses for AliPayActivity. Only result 301 carries
		// the "bookno" that the recharge needs.
		if (requestCode == 300 && resultCode == 301) {
			String resultInfo = data.getStringExtra("bookno");
			// onActivityResult runs before onResume, and the requester is stopped in onPause, so
			// the recharge waits for the -99/0 reply of this start.
			requester.start();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("bookno", resultInfo);
			pendingRecharge = ApiRequests.recharge(params);
			Toast.makeText(this, "正在充值，请稍后，充值成功后，系统会有消息通知您！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onAdClick(InterstitialAd arg0) {
		Log.i("Init", "onAdClick");
		// Each interstitial click is reported to the server through the requester.
		requester
				.send(ApiRequests.reportAdClick("4"));
	}

	@Override
	public void onAdDismissed() {
		Log.i("Init", "onAdDismissed");
	}

	@Override
	public void onAdFailed(String arg0) {
		Log.i("Init", "onAdFailed");
	}

	@Override
	public void onAdPresent() {
		Log.i("Init", "onAdPresent");
	}

	@Override
	public void onAdReady() {
		Log.i("Init", "onAdReady");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.detail_call_phone:
			// This follows the same payType rule as bindDetail. "1" starts AliPayActivity for
			// result 300, which onActivityResult handles. Any other value dials detail.phone with
			// ACTION_CALL.
			if(detail.payType.equals("1")){
				intent.setClass(DetailActivity.this, AliPayActivity.class);
				startActivityForResult(intent, 300);
			}else{
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + detail.phone));
				startActivity(intent);
			}
			break;
		case R.id.detail_sqjy_b:
			// The deal screen gets the contact mobile under "lxsj" and the goods id under "hyid";
			// the member screen gets only the mobile.
			intent.putExtra("lxsj", detail.contactMobile);
			intent.putExtra("hyid", goodsId);
			intent.setClass(DetailActivity.this, ApplyDealActivity.class);
			startActivity(intent);
			break;
		case R.id.detail_hyxx_b:
			intent.setClass(DetailActivity.this, MemberActivity.class);
			intent.putExtra("lxsj", detail.contactMobile);
			startActivity(intent);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("hyid");
		entryFlag = intent.getIntExtra("flag", -1);
		requester = new RequestManager(DetailActivity.this, this);
		// The requester is started before the first send; onResume calls start again after
		// onCreate.
		requester.start();
		requester.send(ApiRequests.getGoodDetail(goodsId));
		statusView = new StatusView(this);
		// The title bar's right text mirrors collected, and its clicks go to
		// FavoriteClickListener.
		favoriteBar = new TitleBar(this, new FavoriteClickListener(this));
		collected = intent.getBooleanExtra("collect", false);
		if (collected) {
			favoriteBar.setRightText("取消收藏");
		}
		goodName = (CustomItem) findViewById(R.id.detail_good_name);
		goodWeight = (CustomItem) findViewById(R.id.detail_good_weight);
		goodCar = (CustomItem) findViewById(R.id.detail_good_car);
		goodPhone = (CustomItem) findViewById(R.id.detail_good_phone);
		beginText = (TextView) findViewById(R.id.detail_begin_tv);
		endText = (TextView) findViewById(R.id.detail_end_tv);
		goodType = (CustomItem) findViewById(R.id.detail_good_xwmc);
		goodTime = (CustomItem) findViewById(R.id.detail_good_time);
		readCountText = (TextView) findViewById(R.id.detail_readtimes);
		ratingBar = (RatingBar) findViewById(R.id.detail_ptxy);
		callButton = (Button) findViewById(R.id.detail_call_phone);
		callButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.mytitle);
		phoneText = (TextView) findViewById(R.id.mytel);
		addressText = (TextView) findViewById(R.id.address);
		phoneImage = (ImageView) findViewById(R.id.callphone);
		iconImage = (ImageView) findViewById(R.id.myicon);
		carouselLayout = (LinearLayout) findViewById(R.id.zx_layout);
		lineText = (TextView) findViewById(R.id.myline);

		findViewById(R.id.detail_sqjy_b).setOnClickListener(this);
		findViewById(R.id.detail_hyxx_b).setOnClickListener(this);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.loadAd();
		// Interstitial callbacks arrive at this activity's onAd methods. A click also triggers a
		// report request.
		interstitialAd.setListener(this);

		adView = (AdView) findViewById(R.id.adView);
		adView.setListener(new BannerAdListener(DetailActivity.this));

	}

	@Override
	protected void onDestroy() {
		AppUnionSDK.getInstance(this).quitSdk();
		// carouselTimer stays null until a non-empty type 65 reply arrives. Cancelling it stops
		// the 5000 ms rotation from running after the screen is gone.
		if (carouselTimer != null) {
			carouselTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		requester.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The SDK is set up on each resume and quit only in onDestroy.
		AppUnionSDK.getInstance(this).initSdk();
		requester.start();
		super.onResume();
	}
}
