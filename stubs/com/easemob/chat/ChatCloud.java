package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in, and no part of the chat SDK: the chat and sign-in cloud service behind the SDK, kept
 * in this process's memory. It holds the accounts with their contacts, blacklists and
 * conversations (the SDK's local store), the groups, and the messages waiting for an account that
 * is not signed in. EMChat.init empties it, as a new app process starts with nothing in memory.
 *
 * The public methods are hooks for tests; each does what the cloud's
 * server side would do.
 */
public final class ChatCloud {

	/** Error given to the connection listeners when the account signed in on another device. */
	public static final int CONNECTION_CONFLICT = -1014;
	/** Error given to the connection listeners when the account was removed. */
	public static final int USER_REMOVED = -1023;
	/** Error code of every refused call. */
	static final int REFUSED = -1;

	private static final Set<String> accounts = new HashSet<String>();
	private static final Map<String, String> nicks = new HashMap<String, String>();
	private static final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
	private static final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();
	private static final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	private static final Map<String, List<EMMessage>> inboxes = new HashMap<String, List<EMMessage>>();
	static final Map<String, EMGroup> groups = new ConcurrentHashMap<String, EMGroup>();

	private ChatCloud() {
	}

	static synchronized void reset() {
		accounts.clear();
		nicks.clear();
		contacts.clear();
		blacklists.clear();
		conversations.clear();
		inboxes.clear();
		groups.clear();
		EMChatManager.getInstance().reset();
		EMContactManager.getInstance().setContactListener(null);
		EMGroupManager.getInstance().listeners.clear();
	}

	/** False when the account already exists. */
	static synchronized boolean addAccount(String user) {
		return accounts.add(user);
	}

	static synchronized void setNick(String user, String nick) {
		nicks.put(user, nick);
	}

	static synchronized Set<String> contactsOf(String user) {
		return setOf(contacts, user);
	}

	static synchronized Set<String> blacklistOf(String user) {
		return setOf(blacklists, user);
	}

	private static Set<String> setOf(Map<String, Set<String>> sets, String user) {
		Set<String> set = sets.get(user);
		if (set == null) {
			set = Collections.synchronizedSet(new LinkedHashSet<String>());
			sets.put(user, set);
		}
		return set;
	}

	static synchronized Hashtable<String, EMConversation> conversationsOf(String user) {
		Hashtable<String, EMConversation> table = conversations.get(user);
		if (table == null) {
			table = new Hashtable<String, EMConversation>();
			conversations.put(user, table);
		}
		return table;
	}

	/** The user's conversation with a peer or group, made empty when there is none yet. */
	static synchronized EMConversation conversation(String user, String id) {
		Hashtable<String, EMConversation> table = conversationsOf(user);
		EMConversation conversation = table.get(id);
		if (conversation == null) {
			conversation = new EMConversation(id, groups.containsKey(id));
			table.put(id, conversation);
		}
		return conversation;
	}

	/** The messages that waited for the user, handed over once. */
	static synchronized List<EMMessage> takeInbox(String user) {
		List<EMMessage> waiting = inboxes.remove(user);
		return waiting != null ? waiting : new ArrayList<EMMessage>();
	}

	/** Hook: the two accounts become each other's contacts. */
	public static synchronized void addContacts(String user, String other) {
		contactsOf(user).add(other);
		contactsOf(other).add(user);
	}

	static synchronized void removeContacts(String user, String other) {
		contactsOf(user).remove(other);
		contactsOf(other).remove(user);
	}

	/** Hook: a group of the owner and the members. */
	public static synchronized EMGroup createGroup(String groupId, String groupName, String owner, String... members) {
		EMGroup group = new EMGroup(groupId);
		group.setGroupName(groupName);
		group.setOwner(owner);
		group.addMember(owner);
		for (String member : members) {
			group.addMember(member);
		}
		groups.put(groupId, group);
		return group;
	}

	/**
	 * Hook: the account "from" sends a text to an account (ChatType.Chat) or a group
	 * (ChatType.GroupChat), with attributes (may be null). A signed-in recipient hears of it at once,
	 * the others on their next sign-in. Returns the sender's copy.
	 */
	public static EMMessage sendText(String from, String to, EMMessage.ChatType chatType, String text,
			Map<String, Object> attributes) {
		EMMessage message = new EMMessage(EMMessage.Type.TXT);
		message.setFrom(from);
		message.setTo(to);
		message.setChatType(chatType);
		message.addBody(new TextMessageBody(text));
		if (attributes != null) {
			message.attributes.putAll(attributes);
		}
		conversation(from, to).addMessage(message);
		message.status = deliver(message) == null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
		return message;
	}

	/**
	 * Hook: the cloud ends the signed-in session with an error (CONNECTION_CONFLICT,
	 * USER_REMOVED); the connection listeners hear of it.
	 */
	public static void disconnect(int error) {
		EMChatManager.getInstance().disconnected(error);
	}

	/**
	 * Hands a sent message to its recipients: the peer, or every other member of the group. A
	 * recipient who blacklisted the sender gets nothing. Returns null when handed on, else why not.
	 */
	static String deliver(EMMessage message) {
		String from = message.getFrom();
		String to = message.getTo();
		List<String> recipients;
		synchronized (ChatCloud.class) {
			if (to == null) {
				return "no recipient";
			}
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				EMGroup group = groups.get(to);
				if (group == null || !group.getMembers().contains(from)) {
					return from + " is not a member of group " + to;
				}
				recipients = group.getMembers();
				recipients.remove(from);
			} else {
				recipients = Collections.singletonList(to);
			}
		}
		EMChatManager manager = EMChatManager.getInstance();
		for (String recipient : recipients) {
			if (blacklistOf(recipient).contains(from)) {
				continue;
			}
			EMMessage copy = message.copyReceived();
			if (recipient.equals(manager.getCurrentUser())) {
				manager.received(copy);
			} else {
				synchronized (ChatCloud.class) {
					List<EMMessage> inbox = inboxes.get(recipient);
					if (inbox == null) {
						inbox = new ArrayList<EMMessage>();
						inboxes.put(recipient, inbox);
					}
					inbox.add(copy);
				}
			}
		}
		return null;
	}
}
