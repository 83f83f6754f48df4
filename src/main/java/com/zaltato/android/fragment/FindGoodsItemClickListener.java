/*
 * Opens the detail screen for a tapped goods row. It then marks that goods as read, both in the
 * data and in the row's checkbox, and keeps the fragment's unread counter in step.
 */
package com.zaltato.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zaltato.android.R;
import com.zaltato.android.activity.DetailActivity;

class FindGoodsItemClickListener implements AdapterView.OnItemClickListener
{

	final FindGoodsFragment fragment;

	FindGoodsItemClickListener(FindGoodsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
		intent.putExtra("hyid", fragment.goods.get(position).id);

		// Only even positions carry flag 1, so row 4 sends it and row 3 sends no flag extra.
		if (position % 2 == 0)
		{
			intent.putExtra("flag", 1);
		}
		fragment.startActivity(intent);

		// 标记为已读
		fragment.goods.get(position).readFlag = "1";
		CheckBox cBox = (CheckBox) view.findViewById(R.id.info_ydbz_cb);
		// A checked box means unread, so the counter drops only the first time a row is opened. A
		// second tap finds the box unchecked and leaves the count alone.
		if (cBox.isChecked())
		{
			fragment.unreadCount--;
		}
		cBox.setChecked(false);
		fragment.updateUnreadCount();
	}

}
