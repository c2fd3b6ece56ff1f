/*
 * Read-only address text plus latitude and longitude, as doubles, for a location message body.
 */
package com.galvovex.im.model.message;

import com.galvovex.im.model.IMMessageBody;

/**
 * 位置信息消息体
 */
public interface LocationMessageBody extends IMMessageBody {
   
   String getAddress();
   
   double getLatitude();
   
   double getLongitude();

}
