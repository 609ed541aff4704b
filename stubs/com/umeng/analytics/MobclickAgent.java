package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's analytics service: each call is only logged.
 */
public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
		Log.v("MobclickAgent", "updateOnlineConfig " + context);
	}

	public static void onError(Context context) {
		Log.v("MobclickAgent", "onError " + context);
	}
}
