package com.jalvatro.global.utils;

import android.app.AlertDialog;
import android.content.Context;

public class NetTools {
	/**
	 * True while connected; otherwise shows the message in a dialog and returns false.
	 */
	public static boolean notConnectDialog(Context context, String message) {
		if (AppTools.isConnect(context)) {
			return true;
		}
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
		return false;
	}
}
