package com.jalvatro.global.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Strings in the app's default shared preferences.
 */
public class IoTools {
	public static void saveStringInPreferences(String key, String value,
			Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(key, value).commit();
	}

	/** "" when nothing is stored under the key. */
	public static String getStringInPreferences(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(key, "");
	}
}
