/*
 * Lets a wrapper hand back the library MessageBody it wraps.
 */
package com.galvovex.im.model.message.impl;

import com.easemob.chat.MessageBody;

public interface EMMessageBody {
   
   MessageBody getEMMessageBody();
}
