/*
 * Adapts a com.easemob.chat.CmdMessageBody to this package's CmdMessageBody by reading action and
 * parameters straight from the wrapped body's public fields on each call, while getEMMessageBody
 * hands that same body back to library-facing code. Parceling writes only the wrapped body, and
 * CREATOR rebuilds a fresh wrapper around the body read back.
 */
package com.galvovex.im.model.message.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.MessageBody;
import com.galvovex.im.model.message.CmdMessageBody;

import java.util.Map;

public class CmdMessageBodyImpl implements CmdMessageBody, EMMessageBody, Parcelable {
   
   private com.easemob.chat.CmdMessageBody body;
   
   public CmdMessageBodyImpl(com.easemob.chat.CmdMessageBody body) {
      this.body = body;
   }
   
   @Override
   public String getType() {
      // Fixed tag, the same for every instance whatever the wrapped body holds.
      return "cmd";
   }
   
   @Override
   public String getAction() {
      return body.action;
   }
   
   @Override
   public Map<String, String> getParameters() {
      // Hands out the body's own params map rather than a copy, so edits through it change the
      // wrapped body.
      return body.params;
   }
   
   @Override
   public MessageBody getEMMessageBody() {
      return body;
   }

   
   /*
    * (non-Javadoc)
    * @see android.os.Parcelable#describeContents()
    */
   @Override
   public int describeContents() {
      // Zero declares that the parcel carries no file descriptors.
      return 0;
   }

   /*
    * (non-Javadoc)
    * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
    */
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // writeParcelable stores the body's class name ahead of its data; the Parcel constructor
      // below depends on that to find the class again.
      dest.writeParcelable(body, flags);
   }
   
   public CmdMessageBodyImpl(Parcel source) {
      // The library class's loader is passed so readParcelable can resolve the class name written
      // by writeToParcel.
      body = source.readParcelable(com.easemob.chat.CmdMessageBody.class.getClassLoader());
   }

   public static final Parcelable.Creator<CmdMessageBody> CREATOR = new Creator<CmdMessageBody>() {
      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
       */
      @Override
      public CmdMessageBody createFromParcel(Parcel source) {
         return new CmdMessageBodyImpl(source);
      }

      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#newArray(int)
       */
      @Override
      public CmdMessageBody[] newArray(int size) {
         // For size 3 this yields a CmdMessageBodyImpl[3] of nulls; because Java arrays are
         // covariant, storing any other CmdMessageBody implementation in it throws
         // ArrayStoreException.
         return new CmdMessageBodyImpl[size];
      }

   };
}
