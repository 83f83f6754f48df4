/*
 * Opens the page for a tapped ad from FindGoodsFragment. Ads without a goods id show their url in
 * WebActivity, and all other ads open that goods in DetailActivity.
 */
package com.zaltato.android.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zaltato.android.activity.DetailActivity;
import com.zaltato.android.activity.WebActivity;
import com.zaltato.android.model.ADBean;

class AdClickListener implements View.OnClickListener
{

	private ADBean ad = null;
	final FindGoodsFragment fragment;

	public AdClickListener(FindGoodsFragment fragment, ADBean ad)
	{
		super();
		this.fragment = fragment;
		this.ad = ad;
	}

	@Override
	public void onClick(View v)
	{
		// The web branch is taken when goodsId is null, empty or "0", because "0".endsWith matches
		// only "" and "0". Any other id, such as "15", goes to the detail screen.
		if (TextUtils.isEmpty(ad.goodsId) || "0".endsWith(ad.goodsId))
		{
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), WebActivity.class);
			intent.putExtra("title", "广告");
			intent.putExtra("data", ad.url);
			fragment.startActivity(intent);
		} else
		{
			Intent intent = new Intent(fragment.getActivity(),
					DetailActivity.class);
			intent.putExtra("hyid", ad.goodsId);
			fragment.startActivity(intent);
		}

	}

}
