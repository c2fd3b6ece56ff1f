/*
 * Updates a nickname through the EMChatManager singleton, but only for the user who is currently
 * logged in.
 */
package com.galvovex.im.service.impl;

import com.easemob.chat.EMChatManager;
import com.galvovex.im.service.UserService;

public class UserServiceImpl implements UserService {

    @Override
    public boolean updateUserNick(String username, String nick) {
        String currentUser = EMChatManager.getInstance().getCurrentUser();
        // Any other username, including any username when the current user is null, throws
        // RuntimeException; a null username throws NullPointerException from equals.
        if (!username.equals(currentUser)) {
            throw new RuntimeException("not supported now");
        }
        return EMChatManager.getInstance().updateCurrentUserNick(nick);
    }
}
