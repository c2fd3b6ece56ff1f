package com.easemob.util;

import com.easemob.chat.EMChat;

import java.io.File;

/**
 * Stand-in for the chat SDK's media folders: image, voice and video folders under the app's files
 * folder (the context given to EMChat.init).
 */
public class PathUtil {

	private static final PathUtil instance = new PathUtil();

	public static PathUtil getInstance() {
		return instance;
	}

	public File getImagePath() {
		return folder("image");
	}

	public File getVoicePath() {
		return folder("voice");
	}

	public File getVideoPath() {
		return folder("video");
	}

	private File folder(String name) {
		File folder = new File(EMChat.getInstance().getAppContext().getFilesDir(), name);
		folder.mkdirs();
		return folder;
	}
}
