/*
 * File body for video, adding a long file length, an int length, a local thumbnail and the
 * thumbnail's remote location and secret.
 */
package com.galvovex.im.model.message;

public interface VideoMessageBody extends FileMessageBody {

   long getVideoFileLength();
   
   int getLength();
   
   String getLocalThumb();
   
   String getThumbnailUrl();
   
   String getThumbnailSecret();
}
