// Stand-in for the app-union ad SDK's entry point: only keeps an initialised flag.
package com.baidu.ops.appunion.sdk;

import android.content.Context;

public class AppUnionSDK {

	private static AppUnionSDK instance;
	private boolean initialised;

	public static AppUnionSDK getInstance(Context context) {
		if (instance == null)
			instance = new AppUnionSDK();
		return instance;
	}

	public void initSdk() {
		initialised = true;
	}

	public void quitSdk() {
		initialised = false;
	}
}
