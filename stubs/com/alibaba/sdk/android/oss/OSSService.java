/*
 * Stand-in for the Aliyun OSS 1.x Android SDK's OSSService (cloud file storage replacement): files
 * are stored under the app's files folder, in oss/<bucket>/<object key>. With no server, the host,
 * sign-in, clock and connection settings are taken and not used.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

import java.io.File;

public class OSSService {
	private Context context;

	OSSService() {
	}

	public void setApplicationContext(Context context) {
		this.context = context;
	}

	public void setGlobalDefaultHostId(String hostId) {
	}

	public void setAuthenticationType(AuthenticationType type) {
	}

	public void setGlobalDefaultTokenGenerator(TokenGenerator generator) {
	}

	public void setCustomStandardTimeWithEpochSec(long epochSeconds) {
	}

	public void setClientConfiguration(ClientConfiguration configuration) {
	}

	public OSSBucket getOssBucket(String name) {
		return new OSSBucket(name);
	}

	public OSSFile getOssFile(OSSBucket bucket, String objectKey) {
		return new OSSFile(this, bucket, objectKey);
	}

	/** Where an object is stored; null before setApplicationContext. */
	public File getStoredFile(OSSBucket bucket, String objectKey) {
		return context == null ? null : new File(context.getFilesDir(), "oss/" + bucket.getName() + "/" + objectKey);
	}
}
