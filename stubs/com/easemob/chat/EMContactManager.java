package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the chat SDK's contact manager: the signed-in account's contacts and blacklist in
 * the in-process cloud (ChatCloud). An invited account accepts at once.
 */
public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	private EMContactListener contactListener;

	public static EMContactManager getInstance() {
		return instance;
	}

	private static String signedIn() throws EaseMobException {
		return EMChatManager.getInstance().signedIn();
	}

	public List<String> getContactUserNames() throws EaseMobException {
		return copy(ChatCloud.contactsOf(signedIn()));
	}

	/** The invited account accepts at once, and the listener hears it agreed. */
	public void addContact(String username, String reason) throws EaseMobException {
		ChatCloud.addContacts(signedIn(), username);
		EMContactListener listener = contactListener;
		if (listener != null) {
			listener.onContactAgreed(username);
		}
	}

	public void deleteContact(String username) throws EaseMobException {
		ChatCloud.removeContacts(signedIn(), username);
	}

	public List<String> getBlackListUsernames() {
		return copy(ChatCloud.blacklistOf(EMChatManager.getInstance().getCurrentUser()));
	}

	/** The blacklisted account's messages no longer reach the signed-in one. */
	public void addUserToBlackList(String username, boolean both) throws EaseMobException {
		ChatCloud.blacklistOf(signedIn()).add(username);
	}

	public void deleteUserFromBlackList(String username) throws EaseMobException {
		ChatCloud.blacklistOf(signedIn()).remove(username);
	}

	public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		return copy(ChatCloud.blacklistOf(signedIn()));
	}

	/** The local and the cloud's blacklist are one list here. */
	public void saveBlackList(List<String> usernames) {
		Set<String> blacklist = ChatCloud.blacklistOf(EMChatManager.getInstance().getCurrentUser());
		synchronized (blacklist) {
			blacklist.clear();
			blacklist.addAll(usernames);
		}
	}

	public void setContactListener(EMContactListener listener) {
		this.contactListener = listener;
	}

	private static List<String> copy(Set<String> names) {
		synchronized (names) {
			return new ArrayList<String>(names);
		}
	}
}
