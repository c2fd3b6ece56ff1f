/*
 * Stand-in for the Aliyun OSS 1.x Android SDK's SaveCallback (cloud file storage replacement).
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface SaveCallback {
	void onSuccess(String objectKey);

	void onProgress(String objectKey, int byteCount, int totalSize);

	void onFailure(String objectKey, OSSException ossException);
}
