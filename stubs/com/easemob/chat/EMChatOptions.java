/*
 * Each setter only stores its value for the matching getter to return, with no other effect here,
 * whereas the real SDK's options change how it notifies, loads conversations and acknowledges
 * messages.
 */
package com.easemob.chat;

import android.net.Uri;

import java.util.List;

/**
 * Stand-in for the chat SDK's options: plain values the app sets and reads (the SDK's spellings
 * kept).
 */
public class EMChatOptions {

	private boolean acceptInvitationAlways = true;
	private boolean useEncryption;
	private boolean useRoster;
	private boolean noticedBySound = true;
	private boolean noticedByVibrate = true;
	private boolean notificationEnable = true;
	private boolean useSpeaker = true;
	private boolean requireAck;
	private boolean requireDeliveryAck;
	private boolean requireServerAck = true;
	private boolean showNotificationInBackgroud = true;
	private boolean autoConversationsLoaded = true;
	private boolean deleteMessagesAsExitGroup = true;
	private int numberOfMessagesLoaded = 20;
	private Uri notifyRingUri;
	private List<String> groupsOfNotificationDisabled;
	private List<String> usersOfNotificationDisabled;

	public boolean getAcceptInvitationAlways() {
		return acceptInvitationAlways;
	}

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public boolean getUseEncryption() {
		return useEncryption;
	}

	public void setUseEncryption(boolean value) {
		useEncryption = value;
	}

	public boolean getUseRoster() {
		return useRoster;
	}

	public void setUseRoster(boolean value) {
		useRoster = value;
	}

	public boolean getNoticedBySound() {
		return noticedBySound;
	}

	public void setNoticeBySound(boolean value) {
		noticedBySound = value;
	}

	public boolean getNoticedByVibrate() {
		return noticedByVibrate;
	}

	public void setNoticedByVibrate(boolean value) {
		noticedByVibrate = value;
	}

	public boolean getNotificationEnable() {
		return notificationEnable;
	}

	public void setNotificationEnable(boolean value) {
		notificationEnable = value;
	}

	public boolean getUseSpeaker() {
		return useSpeaker;
	}

	public void setUseSpeaker(boolean value) {
		useSpeaker = value;
	}

	public boolean getRequireAck() {
		return requireAck;
	}

	public void setRequireAck(boolean value) {
		requireAck = value;
	}

	public boolean getRequireDeliveryAck() {
		return requireDeliveryAck;
	}

	public void setRequireDeliveryAck(boolean value) {
		requireDeliveryAck = value;
	}

	public boolean getRequireServerAck() {
		return requireServerAck;
	}

	public void setRequireServerAck(boolean value) {
		requireServerAck = value;
	}

	public boolean isShowNotificationInBackgroud() {
		return showNotificationInBackgroud;
	}

	public void setShowNotificationInBackgroud(boolean value) {
		showNotificationInBackgroud = value;
	}

	public boolean getAutoConversationsLoaded() {
		return autoConversationsLoaded;
	}

	public void setAutoConversatonsLoaded(boolean value) {
		autoConversationsLoaded = value;
	}

	public boolean isDeleteMessagesAsExitGroup() {
		return deleteMessagesAsExitGroup;
	}

	public void setDeleteMessagesAsExitGroup(boolean value) {
		deleteMessagesAsExitGroup = value;
	}

	public int getNumberOfMessagesLoaded() {
		return numberOfMessagesLoaded;
	}

	public void setNumberOfMessagesLoaded(int value) {
		numberOfMessagesLoaded = value;
	}

	public Uri getNotifyRingUri() {
		return notifyRingUri;
	}

	public void setNotifyRingUri(Uri value) {
		notifyRingUri = value;
	}

	public List<String> getGroupsOfNotificationDisabled() {
		return groupsOfNotificationDisabled;
	}

	public void setReceiveNotNoifyGroup(List<String> value) {
		groupsOfNotificationDisabled = value;
	}

	public List<String> getUsersOfNotificationDisabled() {
		return usersOfNotificationDisabled;
	}

	public void setUsersOfNotificationDisabled(List<String> value) {
		usersOfNotificationDisabled = value;
	}
}
