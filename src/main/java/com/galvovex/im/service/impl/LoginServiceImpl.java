/*
 * Forwards login and logout to the EMChatManager singleton and reads logged-in state from the
 * EMChat singleton. Login reports its outcome through the caller's Callback wrapped in
 * EMCallbackImpl. Logout comes in two forms: one without a callback, and one that wraps the
 * callback the same way.
 */
package com.galvovex.im.service.impl;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.galvovex.im.Callback;
import com.galvovex.im.impl.EMCallbackImpl;
import com.galvovex.im.service.LoginService;

public class LoginServiceImpl implements LoginService {

    @Override
    public void login(String userName, String passwrod, Callback callback) {
        EMChatManager.getInstance().login(userName, passwrod, new EMCallbackImpl(callback));
    }

    @Override
    public void logout() {
        EMChatManager.getInstance().logout();
    }

    @Override
    public void logout(final Callback callback) {
        EMChatManager.getInstance().logout(new EMCallbackImpl(callback));
    }

    @Override
    public boolean isLoggedIn() {
        return EMChat.getInstance().isLoggedIn();
    }
}
