package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's update service: the update check is only logged.
 */
public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.v("UmengUpdateAgent", "update " + context);
	}
}
