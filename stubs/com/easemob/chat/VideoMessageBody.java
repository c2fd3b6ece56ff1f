/*
 * Holds a video message's file, local thumbnail path, length and size; nothing here sets the
 * thumbnail URL or secret, so both stay null.
 */
package com.easemob.chat;

import java.io.File;

/**
 * Stand-in for the chat SDK's video body: the video, its local thumbnail, length and file size.
 */
public class VideoMessageBody extends FileMessageBody {

	private static final long serialVersionUID = 1L;

	private final String localThumb;
	private final int length;
	private final long videoFileLength;
	private String thumbnailUrl;
	private String thumbnailSecret;

	public VideoMessageBody(File videoFile, String localThumb, int length, long videoFileLength) {
		super(videoFile);
		this.localThumb = localThumb;
		this.length = length;
		this.videoFileLength = videoFileLength;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public long getVideoFileLength() {
		return videoFileLength;
	}

	public String getLocalThumb() {
		return localThumb;
	}

	public int getLength() {
		return length;
	}

	public String getThumbnailSecret() {
		return thumbnailSecret;
	}
}
