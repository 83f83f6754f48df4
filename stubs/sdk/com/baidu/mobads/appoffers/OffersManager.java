// Stand-in for the ad SDK's offer wall: only names the currency.
package com.baidu.mobads.appoffers;

import android.content.Context;

public class OffersManager {

	public static String getCurrencyName(Context context) {
		return "积分";
	}
}
