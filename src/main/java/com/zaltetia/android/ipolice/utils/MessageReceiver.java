/*
 * Receives push-message broadcasts, records which kind arrived as a boolean preference flag, and
 * sends a new broadcast with an app-specific action so other components can react. The kind is
 * chosen from the message_action extra: friend request, friend accept, friend delete, or anything
 * else as a plain message.
 */
package com.zaltetia.android.ipolice.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zaltetia.android.ipolice.MyApplication;

/**
 * 推送消息广播
 */
public class MessageReceiver extends BroadcastReceiver {

    /**
     * Values expected in the incoming message_action extra.
     */
    public static final String MESSAGE_ACTION_DEL_FRIEND = "delFriend";
    public static final String MESSAGE_ACTION_ACCEPT_FRIEND = "acceptFriend";
    public static final String MESSAGE_ACTION_REQ_FRIEND = "reqFriend";

    /**
     * Actions set on the intent that is broadcast back out.
     */
    public static final String MESSAGE_RECEIVER_ACTION_DEL_FRIEND = "message_receiver_action_delFriend";
    public static final String MESSAGE_RECEIVER_ACTION_MESSAGE = "message_receiver_action_message";
    public static final String MESSAGE_RECEIVER_ACTION_REQ_FRIEND = "message_receiver_action_reqFriend";
    public static final String MESSAGE_RECEIVER_ACTION_ACCEPT_FRIEND = "message_receiver_action_acceptFriend";

    @Override
    public void onReceive(Context context, Intent intent) {
        String messageId = intent.getStringExtra("message_id");
        String messageType = intent.getStringExtra("message_type");
        String messageBody = intent.getStringExtra("message_body");
        String messageAction = intent.getStringExtra("message_action");


        Log.e("===============","==================" + messageAction);
       Intent messageIntent = new Intent();

        // Calling equals on the constant lets a missing extra (null) fall through to the
        // plain-message branch.
        if(MESSAGE_ACTION_REQ_FRIEND.equals(messageAction)){
            MyApplication.getPreferenceHelper().putBoolean("shared_message_type_req",true);
            messageIntent.setAction(MESSAGE_RECEIVER_ACTION_REQ_FRIEND);
        }
        else if(MESSAGE_ACTION_ACCEPT_FRIEND.equals(messageAction)){
            // Accept and delete set the same flag, so a reader of that preference cannot tell them
            // apart.
            MyApplication.getPreferenceHelper().putBoolean("shared_message_type_accept_del",true);
            messageIntent.setAction(MESSAGE_RECEIVER_ACTION_ACCEPT_FRIEND);
        }
        else if(MESSAGE_ACTION_DEL_FRIEND.equals(messageAction)){
            MyApplication.getPreferenceHelper().putBoolean("shared_message_type_accept_del",true);
            messageIntent.setAction(MESSAGE_RECEIVER_ACTION_DEL_FRIEND);
        }
        else {
            MyApplication.getPreferenceHelper().putBoolean("shared_message_type_message",true);
            messageIntent.setAction(MESSAGE_RECEIVER_ACTION_MESSAGE);
        }

        // The outgoing intent holds only an action; the id, type and body extras are not copied
        // onto it.
        context.sendBroadcast(messageIntent);
    }

}
