package com.zaltato.android.activity;

/**
 * Shows the interstitial ad once the goods' delay has passed.
 */
class DetailDelayTask implements Runnable
{

	final DetailActivity activity;

	DetailDelayTask(DetailActivity this$0)
	{
		super();
		activity = this$0;
	}

	@Override
	public void run()
	{
		activity.interstitialAd.showAd(activity);
	}

}
