package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Unity engine's host activity, which runs the game. It only logs its start.
 */
public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("UnityPlayerActivity", "onCreate " + savedInstanceState);
	}
}
