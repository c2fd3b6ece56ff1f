/*
 * Exposes the chat SDK's chat options as named properties. getProperty and setProperty map a fixed
 * set of string keys onto option getters and setters, and the typed accessors cast or box values
 * around those two methods. Reads go through an options object captured when this instance is
 * created, while each write fetches the options from the chat manager again. Unknown keys read as
 * null but throw on write, and storageUrl can only be read.
 */
package com.galvovex.im.impl;

import android.net.Uri;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.galvovex.im.model.IMConfiguration;

import java.util.List;

public class IMConfigurationImpl implements IMConfiguration {
	
	/**
	 * This field is fetched once, when the object is built; IMContextImpl builds the object in a
	 * field initializer, which runs before its init starts the SDK.
	 */
	private EMChatOptions options = EMChatManager.getInstance().getChatOptions();

	/**
	 * Unboxes the result, so a key that reads as null, such as an unknown name or debugMode,
	 * throws NullPointerException, and a value that is not an Integer throws ClassCastException.
	 */
	public int getIntProperty(String propertyName) {
		return (Integer) getProperty(propertyName);
	}

	public void setIntProperty(String propertyName, int value) {
		setProperty(propertyName, value);
	}

	/**
	 * Follows the same unboxing rule as getIntProperty: a null read throws NullPointerException.
	 */
	public boolean getBooleanProperty(String propertyName) {
		return (Boolean) getProperty(propertyName);
	}

	public void setBooleanProperty(String propertyName, boolean value) {
		setProperty(propertyName, value);
	}

	/**
	 * Uses a plain cast, so a null read is returned as null rather than throwing.
	 */
	public String getStringProperty(String propertyName) {
		return (String) getProperty(propertyName);
	}

	public void setStringProperty(String propertyName, String value) {
		setProperty(propertyName, value);
	}

	public Object getProperty(String propertyName) {
		// These two keys belong to AppConfigurationImpl under different names and always read as
		// null here.
		if ("debugMode".equals(propertyName) || "envMode".equals(propertyName)) {
			return null;
		} else if ("acceptInvitationAlways".equals(propertyName)) {
			return	options.getAcceptInvitationAlways();
		} else if ("useEncryption".equals(propertyName)) {
			return options.getUseEncryption();
		} else if ("useRoster".equals(propertyName)) {
			return options.getUseRoster();
		} else if ("noticedBySound".equals(propertyName)) {
			return options.getNoticedBySound();
		} else if ("noticedByVibrate".equals(propertyName)) {
			return options.getNoticedByVibrate();
		} else if ("notificationEnable".equals(propertyName)) {
			return options.getNotificationEnable();
		} else if ("useSpeaker".equals(propertyName)) {
			return options.getUseSpeaker();
		} else if ("numberOfMessagesLoaded".equals(propertyName)) {
			return options.getNumberOfMessagesLoaded();
		} else if ("requireReadAck".equals(propertyName)) {
			// The requireReadAck key maps onto the SDK's general ack option.
			return options.getRequireAck();
		} else if ("requireDeliveryAck".equals(propertyName)) {
			return options.getRequireDeliveryAck();
		} else if ("requireServerAck".equals(propertyName)) {
			return options.getRequireServerAck();
		} else if ("showNotification".equals(propertyName)) {
			return options.isShowNotificationInBackgroud();
		} else if ("ringUri".equals(propertyName)) {
			return options.getNotifyRingUri();
		} else if ("groupsOfNotificationDisabled".equals(propertyName)) {
			return options.getGroupsOfNotificationDisabled();
		} else if ("usersOfNotificationDisabled".equals(propertyName)) {
			return options.getUsersOfNotificationDisabled();
		} else if ("autoConversationsLoaded".equals(propertyName)) {
			return options.getAutoConversationsLoaded();
		} else if ("deleteMessagesAsExitGroup".equals(propertyName)) {
			return options.isDeleteMessagesAsExitGroup();
		} else if ("storageUrl".equals(propertyName)) {
			// This key is read-only: setProperty has no branch for it and throws.
			return EMChatConfig.getInstance().getStorageUrl();
		} else {
			// Unknown names read as null rather than throwing, unlike in setProperty.
			return null;
		}
	}

	public void setProperty(String propertyName, Object value) {
		// The options are fetched fresh on each call, unlike the options field that getProperty
		// uses.
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		if ("acceptInvitationAlways".equals(propertyName)) {
			// Each branch casts the value to the option's type. A null on a Boolean or Integer
			// option throws NullPointerException on unboxing, and a wrong type throws
			// ClassCastException.
			options.setAcceptInvitationAlways((Boolean)value);
		} else if ("useEncryption".equals(propertyName)) {
			options.setUseEncryption((Boolean)value);
		} else if ("useRoster".equals(propertyName)) {
			options.setUseRoster((Boolean)value);
		} else if ("noticedBySound".equals(propertyName)) {
			options.setNoticeBySound((Boolean)value);
		} else if ("noticedByVibrate".equals(propertyName)) {
			options.setNoticedByVibrate((Boolean)value);
		} else if ("notificationEnable".equals(propertyName)) {
			options.setNotificationEnable((Boolean)value);
		} else if ("useSpeaker".equals(propertyName)) {
			options.setUseSpeaker((Boolean)value);
		} else if ("numberOfMessagesLoaded".equals(propertyName)) {
			options.setNumberOfMessagesLoaded((Integer)value);
		} else if ("requireReadAck".equals(propertyName)) {
			options.setRequireAck((Boolean)value);
		} else if ("requireDeliveryAck".equals(propertyName)) {
			options.setRequireDeliveryAck((Boolean)value);
		} else if ("requireServerAck".equals(propertyName)) {
			options.setRequireServerAck((Boolean)value);
		} else if ("showNotification".equals(propertyName)) {
			options.setShowNotificationInBackgroud((Boolean)value);
		} else if ("ringUri".equals(propertyName)) {
			options.setNotifyRingUri((Uri)value);
		} else if ("groupsOfNotificationDisabled".equals(propertyName)) {
			// This is an unchecked cast: the list elements are not checked to be strings here.
			options.setReceiveNotNoifyGroup((List<String>)value);
		} else if ("usersOfNotificationDisabled".equals(propertyName)) {
			options.setUsersOfNotificationDisabled((List<String>)value);
		} else if ("autoConversationsLoaded".equals(propertyName)) {
			options.setAutoConversatonsLoaded((Boolean)value);
		} else if ("deleteMessagesAsExitGroup".equals(propertyName)) {
			options.setDeleteMessagesAsExitGroup((Boolean)value);
		} else {
			throw new RuntimeException("invalid property name: " + propertyName);
		}
	}
}
