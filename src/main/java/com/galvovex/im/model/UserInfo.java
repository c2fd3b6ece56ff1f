/*
 * Identity of a contact: id, account name and nick, plus inherited named properties.
 */
package com.galvovex.im.model;

public interface UserInfo extends PropertyInfo{

	String getId();
	
	String getName();
	
	String getNick();
	
}
