package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Chartboost ad SDK: showing "more apps" is only logged.
 */
public class Chartboost {
	public static void showMoreApps(Activity activity) {
		Log.v("Chartboost", "showMoreApps " + activity);
	}
}
