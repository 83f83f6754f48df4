/*
 * Receives banner ad events for FindGoodsFragment. A click is reported to the app server through
 * the fragment's request manager, and every other event is only logged under the "AD" tag.
 */
package com.zaltato.android.fragment;

import android.util.Log;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.zaltato.android.net.ApiRequests;

import org.json.JSONObject;

class FindGoodsAdListener implements AdViewListener
{

	final FindGoodsFragment fragment;

	FindGoodsAdListener(FindGoodsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onAdClick(JSONObject info)
	{
		// 用户点击轮播广告会触发此方法
		fragment.requestManager.send(ApiRequests.reportAdClick("1"));
	}

	@Override
	public void onAdFailed(String reason)
	{
		// A null reason would make toString throw here. onAdShow has the same limit for its info
		// argument.
		Log.i("AD", "onAdFailed触发" + reason.toString());
	}

	@Override
	public void onAdReady(AdView adView)
	{
		Log.i("AD", "onAdReady触发" + adView.toString());
	}

	@Override
	public void onAdShow(JSONObject info)
	{
		// 轮播广告展示的回调函数
		Log.i("AD", "onAdShow触发" + info.toString());
	}

	@Override
	public void onAdSwitch()
	{
		// 广告轮播时会触发此方法
		Log.i("AD", "onAdSwitch触发");
	}

	@Override
	public void onVideoClickAd()
	{
		Log.i("AD", "onVideoClickAd触发");
	}

	@Override
	public void onVideoClickClose()
	{
		Log.i("AD", "onVideoClickClose触发");
	}

	@Override
	public void onVideoClickReplay()
	{
		Log.i("AD", "onVideoClickReplay触发");
	}

	@Override
	public void onVideoError()
	{
		Log.i("AD", "onVideoError触发");
	}

	@Override
	public void onVideoFinish()
	{
		Log.i("AD", "onVideoFinish触发");
	}

	@Override
	public void onVideoStart()
	{
		Log.i("AD", "onVideoStart触发");
	}

}
