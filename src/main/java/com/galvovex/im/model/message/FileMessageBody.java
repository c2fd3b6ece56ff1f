/*
 * Common read access to a file-backed message body's name, local and remote locations and secret,
 * plus registration of a download callback.
 */
package com.galvovex.im.model.message;

import android.os.Parcelable;

import com.galvovex.im.Callback;
import com.galvovex.im.model.IMMessageBody;

public interface FileMessageBody extends IMMessageBody, Parcelable {

   String getFileName();
   
   String getLocalUrl();
   
   String getRemoteUrl();
   
   String getSecret(); 
   
   void setDownloadCallback(Callback callback);

}
