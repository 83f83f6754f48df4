/*
 * Only dismisses the dialog it is clicked in, whichever button was pressed.
 */
package com.zaltato.android.fragment;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

	DeleteCancelListener(PublishRecordActionHandler handler) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
