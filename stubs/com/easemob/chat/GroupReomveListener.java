package com.easemob.chat;

/**
 * Stand-in for the chat SDK's group listener for removals only: subclasses override onUserRemoved
 * and onGroupDestroy; the other events are ignored.
 */
public abstract class GroupReomveListener implements GroupChangeListener {

	@Override
	public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
	}

	@Override
	public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
	}

	@Override
	public void onApplicationAccept(String groupId, String groupName, String accepter) {
	}

	@Override
	public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
	}

	@Override
	public void onInvitationAccpted(String groupId, String inviter, String reason) {
	}

	@Override
	public void onInvitationDeclined(String groupId, String invitee, String reason) {
	}
}
