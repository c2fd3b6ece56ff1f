/*
 * Builds messages and message bodies for the app's IMMessage model on top of the SDK's EMMessage.
 * Both message factories map the app's type string to an EMMessage.Type through EMMessageUtil,
 * create an EMMessage for the send or receive direction, and wrap it in IMMessageImpl.
 * createMessageBody picks an SDK body class by type string, unpacks its positional params, and
 * wraps the result in the matching app body class.
 */
package com.galvovex.im.service.impl;

import com.easemob.chat.EMMessage;
import com.easemob.chat.IMMessageImpl;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.galvovex.im.model.IMMessage;
import com.galvovex.im.model.IMMessageBody;
import com.galvovex.im.model.message.impl.ImageMessageBodyImpl;
import com.galvovex.im.model.message.impl.LocationMessageBodyImpl;
import com.galvovex.im.model.message.impl.NormalFileMessageBodyImpl;
import com.galvovex.im.model.message.impl.TextMessageBodyImpl;
import com.galvovex.im.model.message.impl.VideoMessageBodyImpl;
import com.galvovex.im.model.message.impl.VoiceMessageBodyImpl;
import com.galvovex.im.service.MessageService;
import com.galvovex.im.util.EMMessageUtil;

import java.io.File;

public class MessageServiceImpl implements MessageService {

    @Override
    public IMMessage createSendMessage(String msgType) {
        EMMessage.Type emMsgType = EMMessageUtil.getEMType(msgType);
        EMMessage msg = EMMessage.createSendMessage(emMsgType);
        return new IMMessageImpl(msg);
    }

    @Override
    public IMMessage createReceiveMessage(String msgType) {
        EMMessage.Type emMsgType = EMMessageUtil.getEMType(msgType);
        EMMessage msg = EMMessage.createReceiveMessage(emMsgType);
        // This differs from createSendMessage only in which direction factory it calls.
        return new IMMessageImpl(msg);
    }

    /**
     * msgBody创建规则 txt:content voice:file, length image:file video:file,
     * thumbnailLocalPath, length, fileLength location:address, latitude, longitude
     * file:file
     */
    @Override
    public IMMessageBody createMessageBody(String msgType, Object... params) {
        // The ternary chain compares msgType case-sensitively in the order txt, voice, image,
        // video, location, file. Any other string returns null, and a null msgType throws
        // NullPointerException. params are read by position and cast, so their count and boxed
        // types must match. For example, ("voice", file, 3) builds VoiceMessageBody(file, 3),
        // while video needs (file, thumbPath, 10, 2048L); passing 2048 without L boxes it to
        // Integer and fails the Long cast. Only txt wraps a raw String rather than an SDK body.
        return msgType.equals("txt") ? new TextMessageBodyImpl(
                (String) params[0])
                : msgType.equals("voice") ? new VoiceMessageBodyImpl(
                        new VoiceMessageBody((File) params[0],
                                ((Integer) params[1]).intValue()))
                        : msgType.equals("image") ? new ImageMessageBodyImpl(
                                new ImageMessageBody((File) params[0]))
                                : msgType
                                        .equals("video") ? new VideoMessageBodyImpl(
                                        new VideoMessageBody(
                                                (File) params[0],
                                                (String) params[1],
                                                ((Integer) params[2]).intValue(),
                                                ((Long) params[3]).longValue()))
                                        : msgType
                                                .equals("location") ? new LocationMessageBodyImpl(
                                                new LocationMessageBody(
                                                        (String) params[0],
                                                        ((Double) params[1])
                                                                .doubleValue(),
                                                        ((Double) params[2])
                                                                .doubleValue()))
                                                : msgType
                                                        .equals("file") ? new NormalFileMessageBodyImpl(
                                                        new NormalFileMessageBody(
                                                                (File) params[0]))
                                                        : null;
    }

}
