/*
 * Rows of RecordBean items: fhdz → shdz on the first line, then hwms, zl followed directly by dw,
 * je with 元, and yjfhsj1 on the second.
 */
package com.zaltato.android.activity;

import android.content.Context;

import com.zaltato.android.model.RecordBean;

import java.util.List;

class RecordAdapter extends TwoLineAdapter {

	RecordAdapter(Context context, List records) {
		super(context, records);
	}

	@Override
	String[] lines(Object item) {
		RecordBean record = (RecordBean) item;
		return new String[] { record.fhdz + " → " + record.shdz,
				record.hwms + " " + record.zl + record.dw + "  " + record.je + "元  " + record.yjfhsj1 };
	}
}
