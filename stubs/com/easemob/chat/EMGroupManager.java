package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's group manager, over the groups of the in-process cloud
 * (ChatCloud). The signed-in account sees the groups it is a member of; only a group's owner may
 * change its members or name. Invited accounts join at once.
 */
public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	private static String signedIn() throws EaseMobException {
		return EMChatManager.getInstance().signedIn();
	}

	private static EMGroup find(String groupId) throws EaseMobException {
		EMGroup group = ChatCloud.groups.get(groupId);
		if (group == null) {
			throw new EaseMobException(ChatCloud.REFUSED, "no group " + groupId);
		}
		return group;
	}

	private static EMGroup owned(String groupId) throws EaseMobException {
		EMGroup group = find(groupId);
		if (!group.getOwner().equals(signedIn())) {
			throw new EaseMobException(ChatCloud.REFUSED, "only the owner may change group " + groupId);
		}
		return group;
	}

	/** The groups are in memory already. */
	public void loadAllGroups() {
	}

	/** Null unless the signed-in account is a member. */
	public EMGroup getGroup(String groupId) {
		EMGroup group = ChatCloud.groups.get(groupId);
		String user = EMChatManager.getInstance().getCurrentUser();
		return group != null && group.getMembers().contains(user) ? group : null;
	}

	public List<EMGroup> getAllGroups() {
		String user = EMChatManager.getInstance().getCurrentUser();
		List<EMGroup> mine = new ArrayList<EMGroup>();
		for (EMGroup group : ChatCloud.groups.values()) {
			if (group.getMembers().contains(user)) {
				mine.add(group);
			}
		}
		return mine;
	}

	public EMGroup createPublicGroup(String groupName, String desc, String[] members, boolean allowInvites)
			throws EaseMobException {
		return create(groupName, desc, members, true, allowInvites);
	}

	public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvites)
			throws EaseMobException {
		return create(groupName, desc, members, false, allowInvites);
	}

	public EMGroup createGroup(String groupName, String desc, String[] members) throws EaseMobException {
		return create(groupName, desc, members, false, false);
	}

	private EMGroup create(String groupName, String desc, String[] members, boolean isPublic, boolean allowInvites)
			throws EaseMobException {
		EMGroup group = ChatCloud.createGroup(UUID.randomUUID().toString(), groupName, signedIn(),
				members != null ? members : new String[0]);
		group.setDescription(desc);
		group.setIsPublic(isPublic);
		group.membersOnly = !isPublic;
		group.allowInvites = allowInvites;
		return group;
	}

	/** A public group takes the account at once; the others only by invitation. */
	public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
		EMGroup group = find(groupId);
		if (group.isMembersOnly() || group.blockedUsers.contains(signedIn())) {
			throw new EaseMobException(ChatCloud.REFUSED, "group " + groupId + " takes members by invitation");
		}
		group.addMember(signedIn());
	}

	public void acceptApplication(String username, String groupId) throws EaseMobException {
		owned(groupId).addMember(username);
	}

	public void exitFromGroup(String groupId) throws EaseMobException {
		find(groupId).removeMember(signedIn());
	}

	public void exitAndDeleteGroup(String groupId) throws EaseMobException {
		owned(groupId);
		ChatCloud.groups.remove(groupId);
	}

	public void addUsersToGroup(String groupId, String[] usernames) throws EaseMobException {
		EMGroup group = owned(groupId);
		for (String username : usernames) {
			group.addMember(username);
		}
	}

	public void inviteUser(String groupId, String[] usernames, String reason) throws EaseMobException {
		EMGroup group = find(groupId);
		if (!group.isAllowInvites() && !group.getOwner().equals(signedIn())) {
			throw new EaseMobException(ChatCloud.REFUSED, "only the owner may invite to group " + groupId);
		}
		for (String username : usernames) {
			group.addMember(username);
		}
	}

	public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
		owned(groupId).removeMember(username);
	}

	public List<String> getBlockedUsers(String groupId) throws EaseMobException {
		return new ArrayList<String>(owned(groupId).blockedUsers);
	}

	/** A blocked account leaves the group and may not apply again. */
	public void blockUser(String groupId, String username) throws EaseMobException {
		EMGroup group = owned(groupId);
		group.removeMember(username);
		group.blockedUsers.add(username);
	}

	public void unblockUser(String groupId, String username) throws EaseMobException {
		owned(groupId).blockedUsers.remove(username);
	}

	public void changeGroupName(String groupId, String groupName) throws EaseMobException {
		owned(groupId).setGroupName(groupName);
	}

	public void blockGroupMessage(String groupId) throws EaseMobException {
		find(groupId).setMsgBlocked(true);
	}

	public void unblockGroupMessage(String groupId) throws EaseMobException {
		find(groupId).setMsgBlocked(false);
	}

	/**
	 * Unlike the SDK call, which asks the server, this returns the group object held in memory
	 * itself. It returns any group that exists, whether or not the signed-in account is a member.
	 */
	public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		return find(groupId);
	}

	/**
	 * The SDK call updates only the device's own copy of the group. Here the given object replaces
	 * the cloud's entry, so every account sees the change.
	 */
	public void createOrUpdateLocalGroup(EMGroup group) {
		ChatCloud.groups.put(group.getGroupId(), group);
	}

	public List<EMGroupInfo> getAllPublicGroupsFromServer() throws EaseMobException {
		signedIn();
		List<EMGroupInfo> groups = new ArrayList<EMGroupInfo>();
		for (EMGroup group : ChatCloud.groups.values()) {
			if (group.isPublic()) {
				groups.add(new EMGroupInfo(group.getGroupId(), group.getGroupName()));
			}
		}
		return groups;
	}

	public void addGroupChangeListener(GroupChangeListener listener) {
		listeners.add(listener);
	}

	public void removeGroupChangeListener(GroupChangeListener listener) {
		listeners.remove(listener);
	}
}
