/*
 * Broadcast receiver that calls its callback when the intent action is
 * "receiver_action_user_finish" or "receiver_action_out_login" and ignores any other action.
 */
package com.zaltetia.android.ipolice.vm.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserReceiver extends BroadcastReceiver {

    private UserCallBack userCallBack;

    public UserReceiver(UserCallBack userCallBack) {
        this.userCallBack = userCallBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("receiver_action_user_finish")) {
            userCallBack.userDo();
        } else if (intent.getAction().equals("receiver_action_out_login")) {
            userCallBack.userDo();
        }
    }


    /**
     * Implemented by the activity that registers the receiver; LoginActivity finishes itself in
     * userDo.
     */
    public interface UserCallBack {
        void userDo();
    }
}
