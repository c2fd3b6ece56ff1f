/*
 * Stand-in for the Aliyun OSS 1.x Android SDK's TokenGenerator (cloud file storage replacement):
 * signs a request; the local replacement sends none.
 */
package com.alibaba.sdk.android.oss.model;

public interface TokenGenerator {
	String generateToken(String httpMethod, String md5, String type, String date, String xoss, String resource);
}
