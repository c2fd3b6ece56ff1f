package com.easemob.chat;

/**
 * Stand-in for the chat SDK's public group entry: id and name.
 */
public class EMGroupInfo {

	private final String groupId;
	private final String groupName;

	public EMGroupInfo(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
