/*
 * Fills each lv_item_goods row from a GoodBean: route as begin → end, the goods name, the time,
 * and a checkbox ticked when readFlag is "0". super.getView supplies or recycles the row and sets
 * info_route from the item's toString, and the explicit route text then overwrites it. Every field
 * is set on each call, so a recycled row keeps no stale state.
 */
package com.zaltato.android.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltato.android.R;
import com.zaltato.android.model.GoodBean;

import java.util.List;

/**
 * Goods rows; the checkbox is checked while the goods is unread.
 */
class GoodsAdapter extends ArrayAdapter<GoodBean>
{

	GoodsAdapter(Context context, List<GoodBean> goods)
	{
		super(context, R.layout.lv_item_goods, R.id.info_route, goods);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		GoodBean good = getItem(position);
		((CheckBox) view.findViewById(R.id.info_ydbz_cb)).setChecked("0".equals(good.readFlag));
		((TextView) view.findViewById(R.id.info_route)).setText(good.begin + " → " + good.end);
		((TextView) view.findViewById(R.id.info_name)).setText(good.goodName);
		((TextView) view.findViewById(R.id.info_time)).setText(good.time);
		return view;
	}

}
