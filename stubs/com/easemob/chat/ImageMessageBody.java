package com.easemob.chat;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Stand-in for the chat SDK's image body: the picture's size is read from the file.
 */
public class ImageMessageBody extends FileMessageBody {

	private static final long serialVersionUID = 1L;

	private String thumbnailUrl;
	private String thumbnailSecret;
	private boolean sendOriginalImage;
	private final int width;
	private final int height;

	public ImageMessageBody(File file) {
		super(file);
		// Decodes only the bounds; on a decode error Android sets both sizes to -1.
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
		width = bounds.outWidth;
		height = bounds.outHeight;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getThumbnailSecret() {
		return thumbnailSecret;
	}

	public boolean isSendOriginalImage() {
		return sendOriginalImage;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
