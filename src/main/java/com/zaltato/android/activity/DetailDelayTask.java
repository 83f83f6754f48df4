package com.zaltato.android.activity;

/**
 * Shows the interstitial ad once the goods' delay has passed.
 */
class DetailDelayTask implements Runnable
{

	final DetailActivity activity;

	DetailDelayTask(DetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.interstitialAd.showAd(activity);
	}

}
