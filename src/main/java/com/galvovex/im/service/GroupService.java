package com.galvovex.im.service;

import com.galvovex.im.IMException;
import com.galvovex.im.model.GroupInfo;

import java.util.List;
import java.util.Map;

/**
 * Group operations keyed by groupId. getGroup, getAllGroups and getGroupMembers declare no
 * IMException, so they are treated as local reads. updateLocalGroup and updateAllGroups refresh
 * that local state. getAllPublicGroups returns nothing; use getAllPublicGroupsFromServer to obtain
 * the list. signOutGroup leaves a group, while signOutAndDeleteGroup also deletes it. blockMessage
 * mutes the whole group, whereas blockUser acts on one member. createGroup returns no id, so
 * callers must find the new group another way.
 */
public interface GroupService {
	/**
	 * 退出并删除群聊
	 * @param groupId
	 * @param group_name
	 * @throws IMException
	 */
	public void signOutAndDeleteGroup(String groupId,String group_name) throws IMException;
	
	/***
	 * 邀请用户加入群聊 
	 * @param groupId
	 * @param userName
	 * @param message
	 * @throws IMException
	 */
	public void inviteUserToGroup(String groupId,String userName,String message) throws IMException;
	
	/**
	 * 创建一个群
	 * @param maxUsers  群的容量
	 * @param groupName
	 * @param options   群的额外属性
	 * @throws IMException
	 */
	public void createGroup(int maxUsers,String groupName,Map<String, Object> options) throws IMException;
	
	/**
	 * 获取群组信息
	 * @param groupId
	 * @return
	 */
	public GroupInfo getGroup(String groupId);
	
	/***
	 * 添加用户进群
	 * @param groupId
	 * @param userNames
	 * @throws IMException
	 */
	public void addUserToGroup(String groupId,String[] userNames) throws IMException;
	
	/**
	 * 屏蔽群消息
	 * @param groupId
	 * @throws IMException
	 */
	public void blockMessage(String groupId) throws IMException;
	
	
	/**
	 * 解除屏蔽群消息
	 * @param groupId
	 * @throws IMException
	 */
	
	public void unblockMessage(String groupId) throws IMException;
	/**
	 * 获取所有公开群组
	 */
	public void getAllPublicGroups() ;
	
	/***
	 * 改变群名称
	 * @param groupId
	 * @param groupName
	 * @throws IMException
	 */
	public void changeGroupName(String groupId,String groupName) throws IMException;

	/***
	 * 邀请用户加入群聊
	 * @param groupId
	 * @param userNames
	 * @param message
	 * @throws IMException
	 */
	public void inviteUserToGroup(String groupId,String[] userNames,String message) throws IMException;
	
	/**
     * 从服务器端获取本群中所有被屏蔽人的用户名
     * @param groupId
     * @throws IMException
     */
	public List<String> getBlockedUsers(String groupId) throws IMException;
	
	/**
	 * 将成员移除出群聊
	 * @param groupId
	 * @param userName
	 * @throws IMException
	 */
	public void removeUser(String groupId,String userName) throws IMException;
	
	/***
	 * 从服务器更新本地群组信息
	 * @param groupId
	 * @throws IMException
	 */
	public void updateLocalGroup(String groupId) throws IMException;
	
	/***
	 * 接受一条来自用户userName的入群申请
	 * @param groupId
	 * @param userName
	 * @throws IMException
	 */
	public void acceptApplication(String groupId, String userName)throws IMException;
	
	/**
	 * 请求加入public群
	 * @param groupId
	 * @param message
	 * @throws IMException
	 */
	public void applyJoinToGroup(String groupId, String message) throws IMException;

	/**
	 * 退出群组
	 * @param groupId
	 * @param groupName
	 * @throws IMException
	 */
	public void signOutGroup(String groupId,String groupName) throws IMException;
	/**
	 * 将用户加入黑名单
	 * @param groupId
	 * @param userName
	 * @throws IMException
	 */
	public void blockUser(String groupId,String userName) throws IMException;
	
	/**
	 * 获取所有本地群组
	 * @return
	 */
	public List<GroupInfo> getAllGroups();
	/**
	 * 从服务器获取所有公开群组
	 * @return
	 */
	public List<GroupInfo>getAllPublicGroupsFromServer()throws IMException;
	/**
	 * 将用户从黑名单列表删除
	 * @param groupId
	 * @param userName
	 * @throws IMException
	 */
	public void unblockUser(String groupId,String userName) throws IMException;
	
	/**
	 * 获取群内所有成员
	 * @param groupId
	 * @return
	 */
	public List<String>getGroupMembers(String groupId);
	
	/**
	 * 更新本地所有群
	 */
	public void updateAllGroups();
}
