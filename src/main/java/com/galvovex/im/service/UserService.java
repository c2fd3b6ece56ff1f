/*
 * Declares one operation that updates a user's nickname, returning a boolean.
 */
package com.galvovex.im.service;

public interface UserService {
	public boolean updateUserNick(String userName, String nick);
}
