/*
 * Rows of a DetermineFeeActivity's receivers: receiver and address first, then goods description,
 * weight and unit, so weight 5 with unit t shows as 5t.
 */
package com.zaltato.android.activity;

import com.zaltato.android.model.ReceiverInfo;

class ReceiverAdapter extends TwoLineAdapter {

	ReceiverAdapter(DetermineFeeActivity activity) {
		super(activity, activity.receivers);
	}

	@Override
	String[] lines(Object item) {
		ReceiverInfo r = (ReceiverInfo) item;
		return new String[] { r.getReceiver() + "  " + r.getReceiverAddress(),
				r.getGoodsDesc() + " " + r.getWeight() + r.getUnit() };
	}
}
