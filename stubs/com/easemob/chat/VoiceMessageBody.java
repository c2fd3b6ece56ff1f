package com.easemob.chat;

import java.io.File;

/**
 * Stand-in for the chat SDK's voice body: the recording and its length in seconds.
 */
public class VoiceMessageBody extends FileMessageBody {

	private static final long serialVersionUID = 1L;

	private final int length;

	public VoiceMessageBody(File file, int length) {
		super(file);
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
