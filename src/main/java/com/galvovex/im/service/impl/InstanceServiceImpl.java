/*
 * Exposes instance-wide SDK operations through InstanceService. Connection state, the current
 * user, activity resumption and account creation go to the EMChatManager singleton, while log
 * upload and the app-initialised signal go to the EMChat singleton. The class keeps no state.
 * uploadLog reports to the caller's Callback through an EMCallbackImpl adapter, and createAccount
 * converts EaseMobException into IMException.
 */
package com.galvovex.im.service.impl;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.galvovex.im.Callback;
import com.galvovex.im.IMException;
import com.galvovex.im.impl.EMCallbackImpl;
import com.galvovex.im.impl.IMExceptionImpl;
import com.galvovex.im.service.InstanceService;

public class InstanceServiceImpl implements InstanceService {

    @Override
    public boolean isConnected() {
        return EMChatManager.getInstance().isConnected();
    }

    @Override
    public void uploadLog(final Callback callback) {
        EMChat.getInstance().uploadLog(new EMCallbackImpl(callback));
    }

    @Override
    public String getCurrentUser() {
        return EMChatManager.getInstance().getCurrentUser();
    }

    @Override
    public void setAppInited() {
        EMChat.getInstance().setAppInited();
    }

    @Override
    public void activityResumed() {
        EMChatManager.getInstance().activityResumed();
    }

    /**
     * 在服务器上创建用户。
     * 
     * @param username 用户名
     * @param pwd 密码
     * @throws IMException
     */
    @Override
    public void createAccount(String username, String pwd) throws IMException {
        try {
            EMChatManager.getInstance().createAccountOnServer(username, pwd);
        } catch (EaseMobException e) {
            throw new IMExceptionImpl(e);
        }
    }
}
