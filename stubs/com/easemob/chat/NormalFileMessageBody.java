package com.easemob.chat;

import java.io.File;

/**
 * Stand-in for the chat SDK's plain file body.
 */
public class NormalFileMessageBody extends FileMessageBody {

	private static final long serialVersionUID = 1L;

	private final long fileSize;

	public NormalFileMessageBody(File file) {
		super(file);
		this.fileSize = file.length();
	}

	public long getFileSize() {
		return fileSize;
	}
}
