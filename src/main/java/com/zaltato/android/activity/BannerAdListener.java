/*
 * Receives the ad view's callbacks for a DetailActivity. A click sends
 * ApiRequests.reportAdClick("1") through that activity's requester, and every other callback only
 * writes a line under the "AD" log tag.
 */
package com.zaltato.android.activity;

import android.util.Log;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.zaltato.android.net.ApiRequests;

import org.json.JSONObject;

/**
 * The detail banner's callbacks: a click is reported as "1", the rest is only logged.
 */
class BannerAdListener implements AdViewListener
{

	/**
	 * The screen whose requester sends the click report; it is set once, at construction.
	 */
	final DetailActivity activity;

	BannerAdListener(DetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onAdClick(JSONObject info)
	{
		// The info object is not read, so every click reports the same value "1".
		activity.requester.send(ApiRequests.reportAdClick("1"));
	}

	public void onAdFailed(String reason) { Log.i("AD", "onAdFailed " + reason); }
	public void onAdReady(AdView adView) { Log.i("AD", "onAdReady"); }
	public void onAdShow(JSONObject info) { Log.i("AD", "onAdShow"); }
	public void onAdSwitch() { Log.i("AD", "onAdSwitch"); }
	public void onVideoClickAd() { Log.i("AD", "onVideoClickAd"); }
	public void onVideoClickClose() { Log.i("AD", "onVideoClickClose"); }
	public void onVideoClickReplay() { Log.i("AD", "onVideoClickReplay"); }
	public void onVideoError() { Log.i("AD", "onVideoError"); }
	public void onVideoFinish() { Log.i("AD", "onVideoFinish"); }
	public void onVideoStart() { Log.i("AD", "onVideoStart"); }

}
