// Stand-in for the ad SDK's interstitial callback interface.
package com.baidu.mobads;

public interface InterstitialAdListener {
	void onAdClick(InterstitialAd ad);
	void onAdDismissed();
	void onAdFailed(String reason);
	void onAdPresent();
	void onAdReady();
}
