/*
 * Stand-in for the Aliyun OSS 1.x Android SDK's TaskHandler (cloud file storage replacement): a
 * cancelled upload stops and calls back no more.
 */
package com.alibaba.sdk.android.oss.storage;

public class TaskHandler {
	private volatile boolean cancelled;

	TaskHandler() {
	}

	public void cancel() {
		cancelled = true;
	}

	boolean isCancelled() {
		return cancelled;
	}
}
