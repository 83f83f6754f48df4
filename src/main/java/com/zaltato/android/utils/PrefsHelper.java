package com.zaltato.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file, the one that the tools pages read as "com.zaltato.sp".
 */
public class PrefsHelper {

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("com.zaltato.sp", Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getEditor(Context context) {
		return getPrefs(context).edit();
	}
}
