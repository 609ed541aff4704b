package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: a message to a game object is only logged.
 */
public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.v("UnityPlayer", "UnitySendMessage " + gameObject + " " + method + " " + message);
	}
}
