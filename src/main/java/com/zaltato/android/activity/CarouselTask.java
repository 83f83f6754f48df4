package com.zaltato.android.activity;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread: asks the activity's handler to show the next line.
 */
class CarouselTask extends TimerTask
{

	final DetailActivity activity;

	CarouselTask(DetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.handler.sendEmptyMessage(0);
	}

}
