package com.galvovex.im.service;

import com.galvovex.im.IMException;

import java.util.List;

/**
 * Friend and blacklist operations by user name. Only getBlackList declares no IMException, so it
 * is the one call that is not declared to reach the server. updateAllBlackList does declare it.
 */
public interface FriendService {
	/**
	 * 获取好友列表
	 * @return
	 * @throws IMException
	 */
	public List<String> getAllFriends() throws IMException;
	
	/**
	 * 加入用户到黑名单
	 * @param username
	 * @throws IMException
	 */
	public void removeToBlacklist(String username) throws IMException;
	
	/**
	 * 获取黑名单列表
	 * @return
	 */
	public List<String> getBlackList();
	
	/**
	 * 接受用户添加好友邀请
	 * @param username 加好友对方发来的用户名
	 * @throws IMException IM异常
	 */
	public void acceptInvitation(String username) throws IMException;
	
	/**
	 * 更新黑名单
	 * @throws IMException
	 */
	public void updateAllBlackList() throws IMException;
	
	/**
	 * 邀请用户成为好友
	 * @param username
	 * @param reason
	 * @throws IMException
	 */
	public void inviteFriend(String username ,String reason) throws IMException;
	
	/**
	 * 将用户从黑名单中移除
	 * @param username
	 * @throws IMException
	 */
	public void removeFromBlacklist(String username) throws IMException;
	
	/***
	 * 删除好友
	 * @param username
	 * @throws IMException
	 */
	public void deleteFriend(String username)throws IMException;
}
