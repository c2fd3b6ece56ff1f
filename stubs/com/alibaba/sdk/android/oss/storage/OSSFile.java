/*
 * Stand-in for the Aliyun OSS 1.x Android SDK's OSSFile (cloud file storage replacement): an
 * upload copies the file into the store (OSSService.getStoredFile) on the main looper, telling
 * the callback its progress per 64 KiB, then success; or failure when it cannot be stored.
 */
package com.alibaba.sdk.android.oss.storage;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSFile {
	private final OSSService service;
	private final OSSBucket bucket;
	private final String objectKey;
	private File source;

	public OSSFile(OSSService service, OSSBucket bucket, String objectKey) {
		this.service = service;
		this.bucket = bucket;
		this.objectKey = objectKey;
	}

	public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
		File file = new File(path);
		if (!file.isFile()) {
			throw new FileNotFoundException(path);
		}
		source = file;
	}

	public TaskHandler ResumableUploadInBackground(final SaveCallback callback) {
		final TaskHandler task = new TaskHandler();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					if (store(callback, task)) {
						callback.onSuccess(objectKey);
					}
				} catch (IOException e) {
					callback.onFailure(objectKey, new OSSException("upload of " + objectKey + " failed", e));
				}
			}
		});
		return task;
	}

	/** Copies the file into the store; false when cancelled on the way. */
	private boolean store(SaveCallback callback, TaskHandler task) throws IOException {
		File target = service.getStoredFile(bucket, objectKey);
		if (source == null || target == null) {
			throw new IOException("no file to upload or no application context");
		}
		target.getParentFile().mkdirs();
		int total = (int) source.length();
		int done = 0;
		byte[] buffer = new byte[64 * 1024];
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			for (int n; !task.isCancelled() && (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				callback.onProgress(objectKey, done, total);
			}
		}
		if (task.isCancelled()) {
			target.delete();
			return false;
		}
		return true;
	}
}
