/*
 * Downloads a file by casting the untyped context to an Android Context and building a fresh
 * HttpFileManager for the storage URL. The caller's callback is passed to the download wrapped in
 * an EMCloudCallbackImpl.
 */
package com.galvovex.im.service.impl;

import android.content.Context;

import com.easemob.cloud.HttpFileManager;
import com.galvovex.im.CloudCallback;
import com.galvovex.im.impl.EMCloudCallbackImpl;
import com.galvovex.im.service.CloudService;

import java.util.Map;

public class CloudServiceImpl implements CloudService{

	@Override
	public void downloadFile(Object context, String storageUrl,
			String remoteUrl, String localUrl, Map<String, String> properties,
			CloudCallback callback) {
		// This throws ClassCastException unless the context passed in is an Android Context.
		Context ctx = (Context)context;
		HttpFileManager fileManager = new HttpFileManager(ctx, storageUrl);
		fileManager.downloadFile(remoteUrl, localUrl, properties, new EMCloudCallbackImpl(callback));
	}
	
}
