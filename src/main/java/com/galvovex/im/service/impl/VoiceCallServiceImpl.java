/*
 * Starts a voice call to the named user through the EMChatManager singleton and rethrows
 * EaseMobException as IMException. All other call behaviour is inherited from CallServiceImpl.
 */
package com.galvovex.im.service.impl;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.galvovex.im.IMException;
import com.galvovex.im.impl.IMExceptionImpl;
import com.galvovex.im.service.VoiceCallService;

public class VoiceCallServiceImpl extends CallServiceImpl implements VoiceCallService {

    @Override
    public void makeVoiceCall(String username) throws IMException {
        try {
            EMChatManager.getInstance().makeVoiceCall(username);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }
}
