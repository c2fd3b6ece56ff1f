package com.easemob.cloud;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the chat SDK's file download: fetches a file over HTTP into a local path, on the
 * calling thread. A remote path without a scheme is taken relative to the storage URL.
 */
public class HttpFileManager {

	private final String storageUrl;

	public HttpFileManager(Context context, String storageUrl) {
		this.storageUrl = storageUrl;
	}

	public void downloadFile(String remoteUrl, String localUrl, Map<String, String> headers,
			CloudOperationCallback callback) {
		String url = remoteUrl.startsWith("http") ? remoteUrl : storageUrl + remoteUrl;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			int total = connection.getContentLength();
			try (InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(localUrl)) {
				byte[] buffer = new byte[8192];
				long done = 0;
				for (int n; (n = in.read(buffer)) > 0; done += n) {
					out.write(buffer, 0, n);
					if (total > 0) {
						callback.onProgress((int) ((done + n) * 100 / total));
					}
				}
			}
			callback.onSuccess(localUrl);
		} catch (Exception e) {
			callback.onError(e.toString());
		}
	}
}
