package com.easemob.chat;

import java.util.List;

/**
 * Stand-in for the chat SDK's contact event listener.
 */
public interface EMContactListener {

	void onContactAdded(List<String> usernameList);

	void onContactAgreed(String username);

	void onContactDeleted(List<String> usernameList);

	void onContactInvited(String username, String reason);

	void onContactRefused(String username);
}
