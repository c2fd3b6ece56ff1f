/*
 * File body for voice messages, adding a single int length value.
 */
package com.galvovex.im.model.message;

public interface VoiceMessageBody extends FileMessageBody {

   int getLength();
}
