/*
 * File message body that also reports the file's size as a long.
 */
package com.galvovex.im.model.message;

import android.os.Parcelable;

public interface NormalFileMessageBody extends FileMessageBody, Parcelable {

   long getFileSize();
  
}
