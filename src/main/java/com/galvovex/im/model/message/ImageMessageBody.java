/*
 * Adds image thumbnail location and secret, the original-image flag, and width and height to a
 * file body.
 */
package com.galvovex.im.model.message;

public interface ImageMessageBody extends FileMessageBody {

   String getThumbnailUrl();
   
   String getThumbnailSecret();
   
   boolean isSendOriginalImage();

   int getWidth();

   int getHeight();
}
