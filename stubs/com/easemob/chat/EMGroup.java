/*
 * Members form an ordered list without duplicates; addMember and removeMember keep
 * affiliationsCount equal to its size and update lastModifiedTime.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat SDK's group. As a contact its id and user name are the group id and its
 * nick is the group name.
 */
public class EMGroup extends EMContact {

	private static final long serialVersionUID = 1L;

	private String description;
	private String owner;
	private final List<String> members = new ArrayList<String>();
	final List<String> blockedUsers = new ArrayList<String>();
	private int maxUsers = 200;
	private int affiliationsCount;
	private boolean isPublic;
	boolean allowInvites;
	boolean membersOnly;
	private boolean msgBlocked;
	private long lastModifiedTime = System.currentTimeMillis();

	public EMGroup(String groupId) {
		super(groupId);
	}

	public String getGroupId() {
		return username;
	}

	public void setGroupId(String groupId) {
		this.username = groupId;
	}

	public String getGroupName() {
		return nick;
	}

	public void setGroupName(String groupName) {
		this.nick = groupName;
		lastModifiedTime = System.currentTimeMillis();
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * A copy, so ChatCloud.deliver can drop the sender from it without changing the group.
	 */
	public synchronized List<String> getMembers() {
		return new ArrayList<String>(members);
	}

	synchronized void addMember(String member) {
		if (!members.contains(member)) {
			members.add(member);
			affiliationsCount = members.size();
			lastModifiedTime = System.currentTimeMillis();
		}
	}

	synchronized void removeMember(String member) {
		if (members.remove(member)) {
			affiliationsCount = members.size();
			lastModifiedTime = System.currentTimeMillis();
		}
	}

	public int getMaxUsers() {
		return maxUsers;
	}

	public void setMaxUsers(int maxUsers) {
		this.maxUsers = maxUsers;
	}

	public int getAffiliationsCount() {
		return affiliationsCount;
	}

	public void setAffiliationsCount(int affiliationsCount) {
		this.affiliationsCount = affiliationsCount;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public void setIsPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	public boolean isAllowInvites() {
		return allowInvites;
	}

	public boolean isMembersOnly() {
		return membersOnly;
	}

	public boolean isMsgBlocked() {
		return msgBlocked;
	}

	public void setMsgBlocked(boolean msgBlocked) {
		this.msgBlocked = msgBlocked;
	}

	public long getLastModifiedTime() {
		return lastModifiedTime;
	}
}
