/*
 * Base for the file-backed wrappers: each file getter and the callback setter go through abstract
 * getBody, which every subclass answers with its own wrapped library body, so this class holds no
 * state.
 */
package com.galvovex.im.model.message.impl;

import com.easemob.chat.MessageBody;
import com.galvovex.im.Callback;
import com.galvovex.im.impl.EMCallbackImpl;
import com.galvovex.im.model.message.FileMessageBody;

public abstract class FileMessageBodyImpl implements FileMessageBody, EMMessageBody {

   @Override
   public String getFileName() {
      return getBody().getFileName();
   }

   @Override
   public String getLocalUrl() {
      return getBody().getLocalUrl();
   }

   @Override
   public String getRemoteUrl() {
      return getBody().getRemoteUrl();
   }

   @Override
   public String getSecret() {
      return getBody().getSecret();
   }

   @Override
   public void setDownloadCallback(Callback callback) {
      // A new EMCallbackImpl adapter around the given callback is made on every call.
      getBody().setDownloadCallback(new EMCallbackImpl(callback));
   }
   
   @Override
   public MessageBody getEMMessageBody() {
      return getBody();
   }

   protected abstract com.easemob.chat.FileMessageBody getBody();

}
