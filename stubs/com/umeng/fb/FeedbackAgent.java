package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's feedback service: opening the feedback screen is only logged.
 */
public class FeedbackAgent {
	public FeedbackAgent(Context context) {
		Log.v("FeedbackAgent", "FeedbackAgent " + context);
	}

	public void startFeedbackActivity() {
		Log.v("FeedbackAgent", "startFeedbackActivity");
	}
}
