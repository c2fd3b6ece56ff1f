/*
 * Starts a video call to the named user through the EMChatManager singleton and rethrows
 * EaseMobException as IMException. All other call behaviour is inherited from CallServiceImpl.
 */
package com.galvovex.im.service.impl;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.galvovex.im.IMException;
import com.galvovex.im.impl.IMExceptionImpl;
import com.galvovex.im.service.VideoCallService;

public class VideoCallServiceImpl extends CallServiceImpl implements VideoCallService {

    @Override
    public void makeVideoCall(String username) throws IMException {
        try {
            EMChatManager.getInstance().makeVideoCall(username);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }
}
