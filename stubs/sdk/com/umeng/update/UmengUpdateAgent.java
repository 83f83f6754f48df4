// Stand-in for the update service's agent: no update server; a newer version is known only when a test sets one.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UmengUpdateAgent {

	private static boolean autoPopup, onlyWifi;
	private static UmengUpdateListener listener;
	private static UpdateResponse newer;

	public static void setUpdateAutoPopup(boolean on) {
		autoPopup = on;
	}

	public static void setUpdateOnlyWifi(boolean on) {
		onlyWifi = on;
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void setNewerVersion(UpdateResponse response) {
		newer = response;
	}

	/**
	 * Queries no server, unlike the SDK: status is 0 only after setNewerVersion, otherwise 1, or 2
	 * off Wi-Fi when onlyWifi is set.
	 */
	public static void update(Context context) {
		int status = newer == null ? 1 : 0;
		if (onlyWifi) {
			NetworkInfo n = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (n == null || n.getType() != ConnectivityManager.TYPE_WIFI)
				status = 2;
		}
		if (status == 0 && autoPopup)
			showUpdateDialog(context, newer);
		if (listener != null)
			listener.onUpdateReturned(status, status == 0 ? newer : null);
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle(response.version).setMessage(response.updateLog).show();
	}
}
