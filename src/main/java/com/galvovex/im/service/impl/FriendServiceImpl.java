/*
 * Forwards friend, invitation and blacklist operations to the SDK's EMContactManager and
 * EMChatManager singletons. Every checked EaseMobException is wrapped in IMExceptionImpl, so
 * callers only handle IMException. getBlackList returns the locally held list with no server call,
 * while updateAllBlackList refreshes that list from the server.
 */
package com.galvovex.im.service.impl;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.galvovex.im.IMException;
import com.galvovex.im.impl.IMExceptionImpl;
import com.galvovex.im.service.FriendService;

import java.util.List;

public class FriendServiceImpl implements FriendService{

	@Override
	public void inviteFriend(String userName, String reason) throws IMException {
		try{
			EMContactManager.getInstance().addContact(userName, reason);
		}catch (EaseMobException e) {
			throw new IMExceptionImpl(e);
		}
	
	}

	@Override
	public void deleteFriend(String userName) throws IMException {
		try{
			EMContactManager.getInstance().deleteContact(userName);
		}catch (EaseMobException e) {
			throw new IMExceptionImpl(e);
		}
		
	}

	@Override
	public List<String> getBlackList() {
		// Declares no IMException, as this call throws no EaseMobException.
		return EMContactManager.getInstance().getBlackListUsernames();
		
	}

	@Override
	public void removeToBlacklist(String userName) throws IMException {
		try {
			EMContactManager.getInstance().addUserToBlackList(userName,false);
		} catch (EaseMobException e) {
			throw new IMExceptionImpl(e);
		}
		
	}

	@Override
	public void removeFromBlacklist(String userName) throws IMException {
		try {
			EMContactManager.getInstance().deleteUserFromBlackList(userName);
		} catch (EaseMobException e) {
			throw new IMExceptionImpl(e);
		}
		
	}

	@Override
	public void updateAllBlackList() throws IMException {
		// 从服务器获取黑名单
		try {
			// The server fetch comes first. If it throws, saveBlackList is skipped and the local
			// blacklist keeps its previous contents.
			List<String> usernames = EMContactManager.getInstance().getBlackListUsernamesFromServer();
			// 保存到本地
			EMContactManager.getInstance().saveBlackList(usernames);
		} catch (EaseMobException e) {
			throw new IMExceptionImpl(e);
		}
		
	}
	
	@Override
	public List<String> getAllFriends() throws IMException {
		try {
			return EMContactManager.getInstance().getContactUserNames();
		} catch (EaseMobException e) {
			throw new IMExceptionImpl(e);
		}
		
	}

	@Override
	public void acceptInvitation(String username) throws IMException {
		try{
			EMChatManager.getInstance().acceptInvitation(username);
		}catch(EaseMobException e){
			throw new IMExceptionImpl(e);
		}
		
	}

}
