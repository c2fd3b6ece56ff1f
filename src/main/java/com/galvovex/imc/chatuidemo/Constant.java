/*
 * String keys shared across the demo: list item names, the new-message broadcast action and the
 * extra names DemoHXSDKHelper puts on it, an account-removed flag and call attribute names.
 */
package com.galvovex.imc.chatuidemo;

public class Constant {
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACTION_RECEIVE_MESSAGE = "receive_message";
    public static final String INTENT_MESSAGE_ID = "message_id";
    public static final String INTENT_MESSAGE_TYPE = "message_type";
    public static final String INTENT_MESSAGE_BODY = "message_body";
    public static final String INTENT_MESSAGE_ACTION = "message_action";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
}
