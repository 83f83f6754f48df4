/*
 * Opens MemberActivity for a tapped car row and passes along the car's card number and the
 * fragment's from value.
 */
package com.zaltato.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltato.android.activity.MemberActivity;
import com.zaltato.android.model.CarListBean;

class CarListItemClickListener implements AdapterView.OnItemClickListener
{

	final CarListFragment fragment;

	CarListItemClickListener(CarListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), MemberActivity.class);
		// The click position indexes fragment.cars directly. CarListAdapter draws its rows from
		// the same list, so the row and the car stay aligned.
		CarListBean car = fragment.cars.get(position);
		intent.putExtra("cardno", car.cardNo);
		intent.putExtra("from", fragment.from);
		fragment.startActivity(intent);


	}

}
