package com.google.gplus;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Google sign-in bridge: an activity result is only logged.
 */
public class GooglePlayServicesBridge {
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.v("GooglePlayServicesBridge", "onActivityResult " + requestCode + " " + resultCode + " " + intent);
	}
}
