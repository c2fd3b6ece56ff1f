package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

/**
 * Stand-in for the chat SDK's file body: the local file's name and path. The in-process cloud keeps
 * no file store, so the remote URL and secret stay unset.
 */
public abstract class FileMessageBody extends MessageBody {

	private static final long serialVersionUID = 1L;

	private final String fileName;
	private final String localUrl;
	private String remoteUrl;
	private String secret;
	private transient EMCallBack downloadCallback;

	protected FileMessageBody(File file) {
		this.fileName = file.getName();
		this.localUrl = file.getAbsolutePath();
	}

	public String getFileName() {
		return fileName;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getSecret() {
		return secret;
	}

	public void setDownloadCallback(EMCallBack callback) {
		this.downloadCallback = callback;
	}
}
