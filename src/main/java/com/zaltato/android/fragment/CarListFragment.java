/*
 * Builds its list from the "data" and "from" arguments once the activity exists and shows
 * status_empty when there are no cars. It passes itself to CarListAdapter and
 * CarListItemClickListener.
 */
package com.zaltato.android.fragment;

import android.app.ListFragment;
import android.os.Bundle;

import com.zaltato.android.R;
import com.zaltato.android.model.CarListBean;

import java.util.ArrayList;

/**
 * The cars found (argument "data") for the source "from".
 */
public class CarListFragment extends ListFragment {

	ArrayList<CarListBean> cars;
	String from;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cars = getArguments().getParcelableArrayList("data");
		// CarsActivity sets from to "search" before adding this fragment.
		from = getArguments().getString("from");
		setEmptyText(getString(R.string.status_empty));
		setListAdapter(new CarListAdapter(this));
		getListView().setOnItemClickListener(new CarListItemClickListener(this));
	}
}
