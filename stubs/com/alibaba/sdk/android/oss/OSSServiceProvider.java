/*
 * Stand-in for the Aliyun OSS 1.x Android SDK's OSSServiceProvider (cloud file storage
 * replacement, see OSSService): the one service of the process.
 */
package com.alibaba.sdk.android.oss;

public final class OSSServiceProvider {
	private static final OSSService SERVICE = new OSSService();

	private OSSServiceProvider() {
	}

	public static OSSService getService() {
		return SERVICE;
	}
}
