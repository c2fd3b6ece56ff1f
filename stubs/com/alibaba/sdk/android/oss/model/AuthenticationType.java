/*
 * Stand-in for the Aliyun OSS 1.x Android SDK's AuthenticationType (cloud file storage replacement).
 */
package com.alibaba.sdk.android.oss.model;

public enum AuthenticationType {
	ORIGIN_AKSK
}
