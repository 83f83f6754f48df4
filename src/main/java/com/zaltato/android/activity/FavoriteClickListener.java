package com.zaltato.android.activity;

import android.view.View;

import com.zaltato.android.net.ApiRequests;

/**
 * The title's right button: removes the goods from the favourites when collected, else adds it.
 */
class FavoriteClickListener implements View.OnClickListener
{

	final DetailActivity activity;

	FavoriteClickListener(DetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.requester.send(activity.collected ? ApiRequests.removeFavorite(activity.goodsId)
				: ApiRequests.addFavorite(activity.goodsId));
	}

}
