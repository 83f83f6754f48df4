/*
 * Binds each item of the screen's list to the platform's two-line row, taking both texts from the
 * subclass's lines method. ArrayAdapter keeps the list it is given, so the screen's edits show
 * after notifyDataSetChanged.
 */
package com.zaltato.android.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of two-line rows over a list that its screen keeps filling.
 */
abstract class TwoLineAdapter extends ArrayAdapter<Object> {

	@SuppressWarnings("unchecked")
	TwoLineAdapter(Context context, List list) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		String[] lines = lines(getItem(position));
		((TextView) view.findViewById(android.R.id.text1)).setText(lines[0]);
		((TextView) view.findViewById(android.R.id.text2)).setText(lines[1]);
		return view;
	}

	/**
	 * Must return at least two strings: index 0 goes to text1 and index 1 to text2.
	 */
	abstract String[] lines(Object item);
}
