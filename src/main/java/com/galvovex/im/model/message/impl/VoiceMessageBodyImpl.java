/*
 * Wraps a com.easemob.chat.VoiceMessageBody, adding an int length to the file getters
 * FileMessageBodyImpl serves through getBody. Only the wrapped body is parceled, and CREATOR
 * rebuilds a wrapper around the restored body.
 */
package com.galvovex.im.model.message.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.FileMessageBody;
import com.galvovex.im.model.message.VoiceMessageBody;

public class VoiceMessageBodyImpl extends FileMessageBodyImpl implements VoiceMessageBody, EMMessageBody {
   
   /**
    * Returned by getBody, so the inherited getters and getLength read one object.
    */
   private com.easemob.chat.VoiceMessageBody body;
   
   public VoiceMessageBodyImpl(com.easemob.chat.VoiceMessageBody body) {
      this.body = body;
   }

   @Override
   public String getType() {
      // Constant tag for every instance.
      return "voice";
   }
   
   @Override
   public int getLength() {
      return body.getLength();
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
   
   public VoiceMessageBodyImpl(Parcel source) {
      // Passing the library class's loader lets readParcelable resolve the stored class name.
      body  = source.readParcelable(com.easemob.chat.VoiceMessageBody.class.getClassLoader());
   }
   
   public static final Parcelable.Creator<VoiceMessageBody> CREATOR = new Creator<VoiceMessageBody>() {
      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
       */
      @Override
      public VoiceMessageBody createFromParcel(Parcel source) {
         return new VoiceMessageBodyImpl(source);
      }

      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#newArray(int)
       */
      @Override
      public VoiceMessageBody[] newArray(int size) {
         // newArray(4) gives a VoiceMessageBodyImpl[4] of nulls.
         return new VoiceMessageBodyImpl[size];
      }
      
   };

   /**
    * Returns the imported library FileMessageBody type required by FileMessageBodyImpl.
    */
   @Override
   protected FileMessageBody getBody() {
      return body;
   }
}
