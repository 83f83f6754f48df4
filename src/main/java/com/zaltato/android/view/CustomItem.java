package com.zaltato.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A "label: value" row; the text given in the layout is the label.
 */
public class CustomItem extends TextView {

	private final CharSequence label;

	public CustomItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		label = getText();
	}

	public void setValue(String value) {
		setText(label + value);
	}

	public void setValues(String value, String unit) {
		setText(label + value + unit);
	}
}
