/*
 * Message body exposing only its text content through getMessage.
 */
package com.galvovex.im.model.message;

import com.galvovex.im.model.IMMessageBody;

public interface TextMessageBody extends IMMessageBody{

   String getMessage();
   
}
