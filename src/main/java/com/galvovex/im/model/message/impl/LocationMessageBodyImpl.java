/*
 * Adapts a com.easemob.chat.LocationMessageBody to LocationMessageBody by forwarding address and
 * coordinates on every call, and returns the wrapped object from getEMMessageBody. Parceling
 * writes just that object, and CREATOR reads it back into a new wrapper.
 */
package com.galvovex.im.model.message.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.MessageBody;
import com.galvovex.im.model.message.LocationMessageBody;

public class LocationMessageBodyImpl implements LocationMessageBody, EMMessageBody, Parcelable {
   
   /**
    * Only state, fixed at construction; the getters never cache, so they follow later changes to
    * the library body.
    */
   private com.easemob.chat.LocationMessageBody body;
   
   public LocationMessageBodyImpl(com.easemob.chat.LocationMessageBody body) {
      this.body = body;
   }
   
   @Override
   public String getType() {
      // Constant tag, identical for every instance.
      return "location";
   }
   
   @Override
   public String getAddress() {
      return body.getAddress();
   }

   @Override
   public double getLatitude() {
      return body.getLatitude();
   }


   @Override
   public double getLongitude() {
      return body.getLongitude();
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
      // Zero: the parcel holds no file descriptors.
      return 0;
   }
   
   /*
    * (non-Javadoc)
    * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
    */
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Writes the class name and then the body, the layout that readParcelable in the Parcel
      // constructor expects.
      dest.writeParcelable(body, flags);
   }
   
   public LocationMessageBodyImpl(Parcel source) {
      body  = source.readParcelable(com.easemob.chat.LocationMessageBody.class.getClassLoader());
   }
   
   public static final Parcelable.Creator<LocationMessageBody> CREATOR = new Creator<LocationMessageBody>() {

      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
       */
      @Override
      public LocationMessageBody createFromParcel(Parcel source) {
         return new LocationMessageBodyImpl(source);
      }

      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#newArray(int)
       */
      @Override
      public LocationMessageBody[] newArray(int size) {
         // For size 4 this returns a LocationMessageBodyImpl[4] of nulls, which can hold only this
         // implementation.
         return new LocationMessageBodyImpl[size];
      }
      
   };
}
