/*
 * Feeds the car rows of CarListFragment to a list view. The count and every row come straight from
 * the fragment's cars list, so the adapter keeps no copy, and changes to that list appear only
 * after the list view is told to refresh.
 */
package com.zaltato.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zaltato.android.R;
import com.zaltato.android.model.CarListBean;

class CarListAdapter extends BaseAdapter
{

	final CarListFragment fragment;

	CarListAdapter(CarListFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount()
	{
		return fragment.cars.size();
	}

	@Override
	public Object getItem(int position)
	{
		// getItem gives null, so click handlers read fragment.cars by position instead.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;

		// A recycled row is reused as it is, and a new one is inflated only when the list view has
		// none to offer. Every field is then overwritten, so no values from an earlier car remain.
		if (null == view)
		{
			LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
			view = inflater.inflate(R.layout.lv_item_cars, null);
		}
		CarListBean car = fragment.cars.get(position);

		TextView textView = (TextView) view.findViewById(R.id.item_sfd_tv);
		textView.setText(car.origin);

		textView = (TextView) view.findViewById(R.id.item_mdd_tv);
		textView.setText(car.destination);

		textView = (TextView) view.findViewById(R.id.item_cc_tv);
		// Length is shown with a metre suffix, so 9.6 reads "9.6米".
		textView.setText(car.length + "米");

		textView = (TextView) view.findViewById(R.id.item_cx_tv);
		textView.setText(car.carType);

		textView = (TextView) view.findViewById(R.id.item_people_tv);
		textView.setText(car.people);

		textView = (TextView) view.findViewById(R.id.item_cphm_tv);
		textView.setText(car.plateNumber);

		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.item_cxpj_rb);
		// The rating must be numeric text such as "4.5". Any other text makes parseFloat throw out
		// of getView.
		ratingBar.setRating(Float.parseFloat(car.rating));

		textView = (TextView) view.findViewById(R.id.item_time_tv);
		textView.setText(car.time);
		return view;
	}

}
