/*
 * Keeps an activity so that Chartboost's more-apps screen can later be opened over it.
 */
package com.jalvatro.global.platform;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

public class ChartBoostHelper {
	private Activity activity;

	public ChartBoostHelper(Activity activity) {
		this.activity = activity;
	}

	public void showMoreApps() {
		Chartboost.showMoreApps(activity);
	}
}
