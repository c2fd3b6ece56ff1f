/*
 * Maps lowercase message-type strings such as "txt" or "voice" to EMMessage.Type constants.
 */
package com.galvovex.im.util;

import com.easemob.chat.EMMessage.Type;

public class EMMessageUtil {

    public static final Type getEMType(String msgType) {
        if ("txt".equals(msgType)) {
            return Type.TXT;
        } else if ("file".equals(msgType)) {
            return Type.FILE;
        } else if ("cmd".equals(msgType)) {
            return Type.CMD;
        } else if ("image".equals(msgType)) {
            return Type.IMAGE;
        } else if ("location".equals(msgType)) {
            return Type.LOCATION;
        } else if ("video".equals(msgType)) {
            return Type.VIDEO;
        } else if ("voice".equals(msgType)) {
            return Type.VOICE;
        } else {
            // Any other string, including null (the constant-first equals never throws), fails
            // with an unchecked exception instead of falling back to a default type.
            throw new RuntimeException("invalid msgType: " + msgType);
        }
    }

}
