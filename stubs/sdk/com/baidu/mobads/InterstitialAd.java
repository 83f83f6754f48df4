// Stand-in for the ad SDK's interstitial ad: a plain dialog with a "广告" label; no ads are fetched.
package com.baidu.mobads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd {

	private InterstitialAdListener listener;
	private boolean ready;

	public InterstitialAd(Context context) {
	}

	/**
	 * Unlike the SDK, which loads an ad over the network, this fetches nothing and calls onAdReady
	 * before returning.
	 */
	public void loadAd() {
		ready = true;
		if (listener != null)
			listener.onAdReady();
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void showAd(Activity activity) {
		if (!ready)
			return;
		TextView text = new TextView(activity);
		text.setText("广告");
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAdClick(InterstitialAd.this);
			}
		});
		AlertDialog dialog = new AlertDialog.Builder(activity).setView(text).setNegativeButton("关闭", null).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onAdDismissed();
			}
		});
		dialog.show();
		listener.onAdPresent();
	}
}
