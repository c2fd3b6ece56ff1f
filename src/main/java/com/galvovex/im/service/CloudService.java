package com.galvovex.im.service;

import com.galvovex.im.CloudCallback;

import java.util.Map;

/**
 * context is typed Object so this interface needs no Android import. The implementation casts it
 * to Context.
 */
public interface CloudService
{
	/***
	 * 下载文件
	 * @param context
	 * @param storageUrl
	 * @param remoteUrl
	 * @param localUrl
	 * @param properties
	 * @param callback
	 */
	public void downloadFile(Object context, String storageUrl,
            String remoteUrl, String localUrl,
            Map<String, String> properties,
            CloudCallback callback);
}
