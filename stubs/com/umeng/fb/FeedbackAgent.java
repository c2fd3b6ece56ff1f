/*
 * Stand-in for the Umeng feedback service's FeedbackAgent (an outside feedback service, not
 * rebuilt here): its feedback screen lives outside the app, so starting it opens nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}

	public void removeWelcomeInfo() {
	}
}
