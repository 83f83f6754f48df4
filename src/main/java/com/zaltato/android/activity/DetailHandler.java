/*
 * Each message, whatever its what value, fills the DetailActivity's title, phone, address and line
 * views and its icon from the carousel item at carouselIndex, then advances the index.
 */
package com.zaltato.android.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltato.android.R;
import com.zaltato.android.model.QueryTranSportBean;
import com.zaltato.android.utils.BitmapUtils;

/**
 * Shows the current line of the carousel in the zx views, then moves on to the next one.
 */
class DetailHandler extends Handler
{

	final DetailActivity activity;

	DetailHandler(DetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		QueryTranSportBean line = activity.carouselItems.get(activity.carouselIndex);
		activity.titleText.setText(line.name);
		activity.phoneText.setText(line.phone);
		activity.addressText.setText(line.address);
		activity.lineText.setText(line.remark);
		// The logo values "zx" and "sj" use bundled drawables; any other value is turned into a
		// bitmap by BitmapUtils.toBitmap.
		if (line.logo.equals("zx"))
		{
			activity.iconImage.setImageResource(R.drawable.logo_zx);
		} else if (line.logo.equals("sj"))
		{
			activity.iconImage.setImageResource(R.drawable.logo_sj);
		} else
		{
			activity.iconImage.setImageBitmap(BitmapUtils.toBitmap(line.logo));
		}
		// Wraps around: with 3 items, index 2 becomes (2 + 1) % 3 = 0.
		activity.carouselIndex = (activity.carouselIndex + 1) % activity.carouselItems.size();
	}

}
