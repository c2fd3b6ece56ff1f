/*
 * Declares the messaging layer's configuration keys as string constants, with values stored and
 * fetched by name through the inherited PropertyInfo getters and setters; no defaults or value
 * types are fixed here.
 */
package com.galvovex.im.model;

/**
 * Key strings are identical to AppConfiguration's, so a store holding one set answers lookups made
 * with the other.
 */
public interface IMConfiguration extends PropertyInfo{

	String NOTIFICATION_ENABLE = "notificationEnable";
	String NOTICED_BY_VIBRATE = "noticedByVibrate";
	String NOTICED_BY_SOUND = "noticedBySound";
	String SHOW_NOTIFICATION = "showNotification";
	String USE_SPEAKER = "useSpeaker";
	String ACCEPT_INVITATION_ALWAYS = "acceptInvitationAlways";
	String DELETE_MESSAGES_AS_EXIT_GROUP = "deleteMessagesAsExitGroup";
	String AUTO_CONVERSATIONS_LOADED = "autoConversationsLoaded";
	String NUMBER_OF_MESSAGES_LOADED = "numberOfMessagesLoaded";
	String USERS_OF_NOTIFICATION_DISABLED = "usersOfNotificationDisabled";
	String GROUPS_OF_NOTIFICATION_DISABLED = "groupsOfNotificationDisabled";
	String REQUIRE_SERVER_ACK = "requireServerAck";
	String REQUIRE_DELIVERY_ACK = "requireDeliveryAck";
	String REQUIRE_READ_ACK = "requireReadAck";
	String USE_ENCRYPTION = "useEncryption";
	String USE_ROSTER  = "useRoster";
	String RING_URI  = "ringUri";
	String STORAGE_URL = "storageUrl";
}
