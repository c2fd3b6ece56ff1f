/*
 * Wraps a com.easemob.chat.NormalFileMessageBody, adding only the file size to the file getters
 * FileMessageBodyImpl serves through getBody. The wrapped body is the only thing parceled, and
 * CREATOR restores it into a new wrapper.
 */
package com.galvovex.im.model.message.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.FileMessageBody;
import com.galvovex.im.model.message.NormalFileMessageBody;

public class NormalFileMessageBodyImpl extends FileMessageBodyImpl implements NormalFileMessageBody, EMMessageBody {
   
   /**
    * Returned by getBody, so the inherited getters and getFileSize read the same object.
    */
   private com.easemob.chat.NormalFileMessageBody body;
   
   public NormalFileMessageBodyImpl(com.easemob.chat.NormalFileMessageBody body) {
      this.body = body;
   }
   
   @Override
   public String getType() {
      return "normalFile";
   }

   @Override
   public long getFileSize() {
      return body.getFileSize();
   }
   
   /*
    * (non-Javadoc)
    * @see android.os.Parcelable#describeContents()
    */
   @Override
   public int describeContents() {
      // Zero: no file descriptors in the parcel.
      return 0;
   }
   
   /*
    * (non-Javadoc)
    * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
    */
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(body, flags);
   }
   
   public NormalFileMessageBodyImpl(Parcel source) {
      // The library class's loader resolves the class name stored by writeParcelable in
      // writeToParcel.
      body  = source.readParcelable(com.easemob.chat.NormalFileMessageBody.class.getClassLoader());
   }
   
   public static final Parcelable.Creator<NormalFileMessageBody> CREATOR = new Creator<NormalFileMessageBody>() {
      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
       */
      @Override
      public NormalFileMessageBody createFromParcel(Parcel source) {
         return new NormalFileMessageBodyImpl(source);
      }

      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#newArray(int)
       */
      @Override
      public NormalFileMessageBody[] newArray(int size) {
         // newArray(5) returns a NormalFileMessageBodyImpl[5] of nulls.
         return new NormalFileMessageBodyImpl[size];
      }
      
   };

   /**
    * Returns the imported library FileMessageBody type, the one FileMessageBodyImpl declares
    * abstract.
    */
   @Override
   protected FileMessageBody getBody() {
      return body;
   }
}
