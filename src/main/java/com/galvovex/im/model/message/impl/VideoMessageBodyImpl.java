/*
 * Wraps a com.easemob.chat.VideoMessageBody: file getters come from FileMessageBodyImpl via
 * getBody, video getters read the same field directly, and each value is fetched on demand. Only
 * that field is parceled, and CREATOR rebuilds the wrapper from it.
 */
package com.galvovex.im.model.message.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.FileMessageBody;
import com.galvovex.im.model.message.VideoMessageBody;

public class VideoMessageBodyImpl extends FileMessageBodyImpl implements VideoMessageBody, EMMessageBody {
   
   /**
    * Shared by getBody and the video getters, so both sets always describe one library object.
    */
   private com.easemob.chat.VideoMessageBody body;
   
   public VideoMessageBodyImpl(com.easemob.chat.VideoMessageBody body) {
      this.body = body;
   }

   @Override
   public String getType() {
      return "video";
   }

   @Override
   public String getThumbnailUrl() {
      return body.getThumbnailUrl();
   }
   
   @Override
   public long getVideoFileLength() {
      // Returned as a long, unlike getLength, which is an int.
      return body.getVideoFileLength();
   }
   
   @Override
   public String getLocalThumb() {
      return body.getLocalThumb();
   }
   
   @Override
   public int getLength() {
      return body.getLength();
   }

   @Override
   public String getThumbnailSecret() {
      return body.getThumbnailSecret();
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
   
   public VideoMessageBodyImpl(Parcel source) {
      // The library class's loader resolves the class name stored by writeParcelable.
      body  = source.readParcelable(com.easemob.chat.VideoMessageBody.class.getClassLoader());
   }
   
   public static final Parcelable.Creator<VideoMessageBody> CREATOR = new Creator<VideoMessageBody>() {

      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
       */
      @Override
      public VideoMessageBody createFromParcel(Parcel source) {
         return new VideoMessageBodyImpl(source);
      }

      /*
       * (non-Javadoc)
       * @see android.os.Parcelable.Creator#newArray(int)
       */
      @Override
      public VideoMessageBody[] newArray(int size) {
         // For size 3, a VideoMessageBodyImpl[3] of nulls; other VideoMessageBody implementations
         // cannot be stored in it.
         return new VideoMessageBodyImpl[size];
      }
      
   };

   /**
    * FileMessageBody is the imported library type here, as the abstract method in
    * FileMessageBodyImpl requires.
    */
   @Override
   protected FileMessageBody getBody() {
      return body;
   }
}
