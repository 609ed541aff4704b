package com.jalvatro.global.utils;

import android.util.Log;

/**
 * Android's log, tagged with the caller's class.
 */
public class LogTools {
	public static void v(Object caller, String message) {
		Log.v(caller.getClass().getName(), message);
	}

	public static void e(Object caller, String message) {
		Log.e(caller.getClass().getName(), message);
	}
}
