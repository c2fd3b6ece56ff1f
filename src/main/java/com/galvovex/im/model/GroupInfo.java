/*
 * Extends the user view with a group's own id and name and the property keys its typed accessors
 * accept; GroupInfoImpl dispatches on these PROPERTY_ strings.
 */
package com.galvovex.im.model;

import java.io.Serializable;

public interface GroupInfo extends UserInfo, Serializable{

	int GROUP_TYPE_PUBLIC = 1;
	String PROPERTY_MAXUSERS = "maxUsers";
	String PROPERTY_AFFILIATIONSCOUNT = "affiliationsCount";
	String PROPERTY_PUBLIC = "public";
	String PROPERTY_ALLOWINVITES = "allowInvites";
	String PROPERTY_MEMBERSONLY = "membersOnly";
	String PROPERTY_ISMSGBLOCKED = "isMsgBlocked";
	String PROPERTY_OWNER = "owner";
	String PROPERTY_DESCRIPTION = "description";
	String PROPERTY_LASTMODIFIEDTIME = "lastModifiedTime";
	String PROPERTY_MEMBERS = "members";
	
	
	void setGroupName(String groupName);
	
	String getGroupName();
	
	String getGroupId();
}
