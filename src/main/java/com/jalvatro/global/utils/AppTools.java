/*
 * Static helpers that ask the context's system services and resources for the network state and
 * for resource ids looked up by name in the app's own package.
 */
package com.jalvatro.global.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppTools {
	/** Whether the active network is connected. */
	public static boolean isConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getLayoutIdByName(Context context, String name) {
		// getIdentifier returns 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(name, "layout",
				context.getPackageName());
	}

	public static int getWidgetIdByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "id",
				context.getPackageName());
	}
}
