/*
 * Stand-in for the Aliyun OSS 1.x Android SDK's ClientConfiguration (cloud file storage
 * replacement): connection settings, with no connection to apply them to.
 */
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {
	public void setConnectTimeout(int milliseconds) {
	}

	public void setSocketTimeout(int milliseconds) {
	}

	public void setMaxConnections(int count) {
	}
}
