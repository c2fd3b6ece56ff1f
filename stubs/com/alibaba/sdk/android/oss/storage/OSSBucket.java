/*
 * Stand-in for the Aliyun OSS 1.x Android SDK's OSSBucket (cloud file storage replacement).
 */
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {
	private final String name;

	public OSSBucket(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
