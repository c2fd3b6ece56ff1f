/*
 * Read-only view of a command message: an action string plus string-keyed parameters.
 */
package com.galvovex.im.model.message;

import com.galvovex.im.model.IMMessageBody;

import java.util.Map;

public interface CmdMessageBody extends IMMessageBody {

   String getAction();
   
   Map<String, String> getParameters();
}
