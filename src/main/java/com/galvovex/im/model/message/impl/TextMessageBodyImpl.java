/*
 * Wraps a com.easemob.chat.TextMessageBody, either built here from a string or supplied
 * ready-made, and answers getMessage from it. Parceling writes that body alone, CREATOR turns it
 * back into a wrapper, and getEMMessageBody returns the wrapped object for library use.
 */
package com.galvovex.im.model.message.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.MessageBody;
import com.galvovex.im.model.message.TextMessageBody;

public class TextMessageBodyImpl implements TextMessageBody, EMMessageBody, Parcelable {
   
   private com.easemob.chat.TextMessageBody body;
   
   /**
    * Creates a fresh library text body from the given content.
    */
   public TextMessageBodyImpl(String content) {
      super();
      body = new com.easemob.chat.TextMessageBody(content);
   }
   
   /**
    * Wraps an existing body without copying it, so the caller and this wrapper share one object.
    */
   public TextMessageBodyImpl(com.easemob.chat.TextMessageBody body) {
      super();
      this.body = body;
   }
   
   @Override
   public String getType() {
      return "txt";
   }
   
   @Override
   public String getMessage() {
      return body.getMessage();
   }

   public TextMessageBodyImpl(Parcel source) {
      // The library class's loader lets readParcelable find the class that writeToParcel recorded.
      body = source.readParcelable(com.easemob.chat.TextMessageBody.class.getClassLoader());
   }
   
   public static final Parcelable.Creator<TextMessageBody> CREATOR = new Creator<TextMessageBody>() {

      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
       */
      @Override
      public TextMessageBody createFromParcel(Parcel source) {
         return new TextMessageBodyImpl(source);
      }

      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#newArray(int)
       */
      @Override
      public TextMessageBody[] newArray(int size) {
         // newArray(2) yields a TextMessageBodyImpl[2] of nulls.
         return new TextMessageBodyImpl[size];
      }
      
   };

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
   public void writeToParcel(Parcel pracel, int parcelableFlags) {
      // Writes the class name and then the body, matching the readParcelable call in the Parcel
      // constructor.
      pracel.writeParcelable(body, parcelableFlags);
   }

   @Override
   public MessageBody getEMMessageBody() {
      return body;
   }

}
