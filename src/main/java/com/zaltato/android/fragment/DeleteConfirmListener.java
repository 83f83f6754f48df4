/*
 * Sends ApiRequests.deletePublishRecord for the chosen record's id through the fragment's
 * requestManager. The fragment drops chosen from its list when a successful type 56 result
 * arrives.
 */
package com.zaltato.android.fragment;

import android.content.DialogInterface;

import com.zaltato.android.net.ApiRequests;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final PublishRecordActionHandler handler;

	DeleteConfirmListener(PublishRecordActionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.fragment.requestManager.send(ApiRequests.deletePublishRecord(handler.fragment.chosen.id));
	}
}
