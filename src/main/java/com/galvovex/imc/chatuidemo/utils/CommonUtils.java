/*
 * Turns a message into a one-line preview: a text message gives its text, and the other known
 * types give a fixed bracketed label, with the address appended for a location.
 */
package com.galvovex.imc.chatuidemo.utils;

import android.content.Context;

import com.galvovex.im.model.IMMessage;
import com.galvovex.im.model.message.LocationMessageBody;
import com.galvovex.im.model.message.TextMessageBody;

public class CommonUtils {

	/** A message in one line: a text as it is, any other kind by its name. */
	public static String getMessageDigest(IMMessage message, Context context) {
		String type = message.getType();
		if ("txt".equals(type)) {
			// The cast assumes that a "txt" message carries a TextMessageBody; "location" likewise
			// assumes a LocationMessageBody.
			return ((TextMessageBody) message.getBody()).getMessage();
		} else if ("image".equals(type)) {
			return "[图片]";
		} else if ("voice".equals(type)) {
			return "[语音]";
		} else if ("video".equals(type)) {
			return "[视频]";
		} else if ("location".equals(type)) {
			return "[位置] " + ((LocationMessageBody) message.getBody()).getAddress();
		} else if ("file".equals(type)) {
			return "[文件]";
		}
		// An unknown or null type gives an empty preview.
		return "";
	}
}
