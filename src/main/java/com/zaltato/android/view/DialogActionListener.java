package com.zaltato.android.view;

import android.content.DialogInterface;

/**
 * A two-choice dialog's listener: the positive button is the first option, the other the second.
 */
public abstract class DialogActionListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			onFirstOption();
		} else {
			onSecondOption();
		}
	}

	public abstract void onFirstOption();

	public abstract void onSecondOption();
}
