/*
 * Wraps a com.easemob.chat.ImageMessageBody; FileMessageBodyImpl serves the file getters through
 * getBody while the image getters read the same field directly. Parceling stores only that field,
 * and CREATOR rebuilds a wrapper from it.
 */
package com.galvovex.im.model.message.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.FileMessageBody;
import com.galvovex.im.model.message.ImageMessageBody;

public class ImageMessageBodyImpl extends FileMessageBodyImpl implements ImageMessageBody, EMMessageBody {
   
   /**
    * Also returned by getBody, so the inherited file getters and the image getters below always
    * read one object.
    */
   private com.easemob.chat.ImageMessageBody body;
   
   public ImageMessageBodyImpl(com.easemob.chat.ImageMessageBody body) {
      this.body = body;
   }
   
   @Override
   public String getType() {
      return "image";
   }
   
   @Override
   public String getThumbnailUrl() {
      return body.getThumbnailUrl();
   }
   
   @Override
   public String getThumbnailSecret() {
      return body.getThumbnailSecret();
   }

   @Override
   public boolean isSendOriginalImage() {
      return body.isSendOriginalImage();
   }
   
   @Override
   public int getWidth() {
      return body.getWidth();
   }
   
   @Override
   public int getHeight() {
      return body.getHeight();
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
      dest.writeParcelable(body, flags);
   }
   
   public ImageMessageBodyImpl(Parcel source) {
      // Passing the library class's loader lets readParcelable resolve the class name that
      // writeParcelable stored in writeToParcel.
      body  = source.readParcelable(com.easemob.chat.ImageMessageBody.class.getClassLoader());
   }
   
   public static final Parcelable.Creator<ImageMessageBody> CREATOR = new Creator<ImageMessageBody>() {
      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
       */
      @Override
      public ImageMessageBody createFromParcel(Parcel source) {
         return new ImageMessageBodyImpl(source);
      }

      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#newArray(int)
       */
      @Override
      public ImageMessageBody[] newArray(int size) {
         // newArray(2) gives an ImageMessageBodyImpl[2] of nulls; storing another ImageMessageBody
         // implementation there throws ArrayStoreException.
         return new ImageMessageBodyImpl[size];
      }
      
   };

   /**
    * FileMessageBody here is the imported library type, not this package's interface, matching the
    * abstract method in FileMessageBodyImpl.
    */
   @Override
   protected FileMessageBody getBody() {
      return body;
   }
}
