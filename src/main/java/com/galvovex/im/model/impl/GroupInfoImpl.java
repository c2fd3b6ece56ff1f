/*
 * Adapts an EMGroup to GroupInfo: identity getters and every typed property accessor read or write
 * the wrapped group directly, choosing the field by comparing the name with GroupInfo's PROPERTY_
 * keys. Unknown names throw IllegalArgumentException rather than falling back to a default. Fewer
 * keys can be written than read: allowInvites and membersOnly are read-only, and lastModifiedTime
 * and members are reachable only through getProperty.
 */
package com.galvovex.im.model.impl;

import com.easemob.chat.EMGroup;
import com.galvovex.im.model.GroupInfo;
import com.galvovex.im.model.PropertyInfoImpl;

import java.io.Serializable;

public class GroupInfoImpl extends PropertyInfoImpl implements GroupInfo, Serializable{
	
	private static final long serialVersionUID = 1978864989300619620L;
	/**
	 * All state lives here; setters change this group object, so any other holder of the same
	 * EMGroup sees the changes.
	 */
	private EMGroup emGroup;

	public GroupInfoImpl(EMGroup emGroup){
		this.emGroup = emGroup;
	}
	
	/**
	 * Creates a new EMGroup carrying only the given id and name; its other attributes keep
	 * EMGroup's own initial values.
	 */
	public GroupInfoImpl(String groupId, String groupName) {
		this.emGroup = new EMGroup("");
		this.emGroup.setGroupId(groupId);
		this.emGroup.setGroupName(groupName);
	}

	/**
	 * Comes from the group's username, not its group name; use getGroupName for that.
	 */
	@Override
	public String getName() {
		return emGroup.getUsername();
	}

	@Override
	public void setGroupName(String groupName) {
		this.emGroup.setGroupName(groupName);
	}

	/**
	 * Returns the eid, which is a separate field from getGroupId.
	 */
	@Override
	public String getId() {
		return emGroup.getEid();
	}

	@Override
	public String getNick() {
		return emGroup.getNick();
	}

	@Override
	public String getGroupName() {
		return emGroup.getGroupName();
	}

	@Override
	public String getGroupId() {
		return emGroup.getGroupId();
	}

	/**
	 * Only maxUsers and affiliationsCount resolve; the initial 0 is never returned as a default,
	 * since every other name, e.g. public, throws.
	 */
	@Override
	public int getIntProperty(String propertyName) {
		int ret = 0;
		if (GroupInfo.PROPERTY_MAXUSERS.equals(propertyName)){
			ret = this.emGroup.getMaxUsers();
		}else if (GroupInfo.PROPERTY_AFFILIATIONSCOUNT.equals(propertyName)){
			ret = this.emGroup.getAffiliationsCount();
		}else{
			throw new IllegalArgumentException("invalid group property name: "+ propertyName);
		}
		return ret;
	}

	@Override
	public void setIntProperty(String propertyName, int value) {
		// Same two keys as the getter; the value is passed straight through without range checks
		// here.
		if (GroupInfo.PROPERTY_MAXUSERS.equals(propertyName)){
			this.emGroup.setMaxUsers(value);
		}else if (GroupInfo.PROPERTY_AFFILIATIONSCOUNT.equals(propertyName)){
			this.emGroup.setAffiliationsCount(value);
		}else{
			throw new IllegalArgumentException("invalid group property name: "+ propertyName);
		}
		
	}

	/**
	 * Four keys are readable, but only two of them can be written through setBooleanProperty.
	 */
	@Override
	public boolean getBooleanProperty(String propertyName) {
		boolean ret = false;
		if (GroupInfo.PROPERTY_PUBLIC.equals(propertyName)){
			ret = this.emGroup.isPublic();
		}else if (GroupInfo.PROPERTY_ALLOWINVITES.equals(propertyName)){
			ret = this.emGroup.isAllowInvites();
		}else if (GroupInfo.PROPERTY_MEMBERSONLY.equals(propertyName)){
			ret = this.emGroup.isMembersOnly();
		}else if (GroupInfo.PROPERTY_ISMSGBLOCKED.equals(propertyName)){
			ret = this.emGroup.isMsgBlocked();
		}else{
			throw new IllegalArgumentException("invalid group property name: "+ propertyName);
		}
		return ret;
	}

	@Override
	public void setBooleanProperty(String propertyName, boolean value) {
		// allowInvites and membersOnly are absent here, so writing them throws
		// IllegalArgumentException even though they can be read.
		if (GroupInfo.PROPERTY_PUBLIC.equals(propertyName)){
			this.emGroup.setIsPublic(value);
		}else if (GroupInfo.PROPERTY_ISMSGBLOCKED.equals(propertyName)){
			this.emGroup.setMsgBlocked(value);
		}else{
			throw new IllegalArgumentException("invalid group property name: "+ propertyName);
		}
		
	}

	@Override
	public String getStringProperty(String propertyName) {
		String ret = null;
		// Owner and description are the only String keys, in both directions.
		if (GroupInfo.PROPERTY_OWNER.equals(propertyName)){
			ret = this.emGroup.getOwner();
		}else if (GroupInfo.PROPERTY_DESCRIPTION.equals(propertyName)){
			ret = this.emGroup.getDescription();
		}else{
			throw new IllegalArgumentException("invalid group property name: "+ propertyName);
		}
		return ret;
	}

	@Override
	public void setStringProperty(String propertyName, String value) {
		if (GroupInfo.PROPERTY_OWNER.equals(propertyName)){
			this.emGroup.setOwner(value);
		}else if(GroupInfo.PROPERTY_DESCRIPTION.equals(propertyName)){
			this.emGroup.setDescription(value);
		}else{
			throw new IllegalArgumentException("invalid group property name: "+ propertyName);
		}
		
	}
	
	/**
	 * Results are boxed, e.g. a maxUsers of 200 comes back as Integer 200 and lastModifiedTime as
	 * a Long; a T that does not match fails with ClassCastException where the caller uses it. The
	 * members value is the group's own object, not a copy made here. Since each test is
	 * constant.equals(name), a null name reaches the else branch and throws
	 * IllegalArgumentException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getProperty(String propertyName) {
		T ret = null;
		if (GroupInfo.PROPERTY_MAXUSERS.equals(propertyName)){
			ret = (T)Integer.valueOf(this.emGroup.getMaxUsers());
		}else if (GroupInfo.PROPERTY_AFFILIATIONSCOUNT.equals(propertyName)){
			ret = (T)Integer.valueOf(this.emGroup.getAffiliationsCount());
		}else if (GroupInfo.PROPERTY_PUBLIC.equals(propertyName)){
			ret = (T)Boolean.valueOf(this.emGroup.isPublic());
		}else if (GroupInfo.PROPERTY_ALLOWINVITES.equals(propertyName)){
			ret = (T)Boolean.valueOf(this.emGroup.isAllowInvites());
		}else if (GroupInfo.PROPERTY_MEMBERSONLY.equals(propertyName)){
			ret = (T)Boolean.valueOf(this.emGroup.isMembersOnly());
		}else if (GroupInfo.PROPERTY_ISMSGBLOCKED.equals(propertyName)){
			ret = (T)Boolean.valueOf(this.emGroup.isMsgBlocked());
		}else if (GroupInfo.PROPERTY_OWNER.equals(propertyName)){
			ret =  (T)this.emGroup.getOwner();
		}else if (GroupInfo.PROPERTY_DESCRIPTION.equals(propertyName)){
			ret = (T)this.emGroup.getDescription();
		}else if (GroupInfo.PROPERTY_LASTMODIFIEDTIME.equals(propertyName)){
			ret = (T)Long.valueOf(this.emGroup.getLastModifiedTime());
		}else if (GroupInfo.PROPERTY_MEMBERS.equals(propertyName)){
			ret = (T)this.emGroup.getMembers();
		}else{
			throw new IllegalArgumentException("invalid group property name: "+ propertyName);
		}
		return ret;
	}

	/**
	 * Covers six of the ten keys; lastModifiedTime, members, allowInvites and membersOnly throw
	 * IllegalArgumentException. The value must be the boxed type the key expects: a String for
	 * maxUsers throws ClassCastException, and null for an int or boolean key throws
	 * NullPointerException on unboxing.
	 */
	@Override
	public <T> void setProperty(String propertyName, T value) {
		if (GroupInfo.PROPERTY_MAXUSERS.equals(propertyName)){
			this.emGroup.setMaxUsers(((Integer)value).intValue());
		}else if (GroupInfo.PROPERTY_AFFILIATIONSCOUNT.equals(propertyName)){
			this.emGroup.setAffiliationsCount(((Integer)value).intValue());
		}else if (GroupInfo.PROPERTY_PUBLIC.equals(propertyName)){
			this.emGroup.setIsPublic(((Boolean)value).booleanValue());
		}else if (GroupInfo.PROPERTY_ISMSGBLOCKED.equals(propertyName)){
			this.emGroup.setMsgBlocked(((Boolean)value).booleanValue());
		}else if (GroupInfo.PROPERTY_OWNER.equals(propertyName)){
			this.emGroup.setOwner((String)value);
		}else if (GroupInfo.PROPERTY_DESCRIPTION.equals(propertyName)){
			this.emGroup.setDescription((String)value);
		}else{
			throw new IllegalArgumentException("invalid group property name: "+ propertyName);
		}
	}
}
