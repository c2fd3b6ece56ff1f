package com.galvovex.im.service;

import com.galvovex.im.Callback;
import com.galvovex.im.IMException;
import com.galvovex.im.model.Conversation;
import com.galvovex.im.model.IMMessage;

import java.util.Hashtable;
import java.util.List;

/**
 * Chat operations keyed by a user name string. Messages and conversations cross this boundary as
 * IMMessage and Conversation rather than SDK types. chatType is compared only against the exact
 * string "groupChat"; any other value, including null, means a one-to-one chat. The three
 * getMessage overloads look up a message by position in a conversation, by id alone, or by id
 * within one conversation.
 */
public interface ChatService {
	
	/***
	 * 判断一条消息是否是免打扰消息
	 * @param msg
	 * @return
	 */
	public boolean isSilentMessage(IMMessage msg);
	
	/***
	 * 保存会话中的消息
	 * @param msg
	 */
	public void saveMessage(IMMessage msg);
	
	/***
	 * 获取和用户的会话
	 * @param userName
	 * @return
	 */
	public Conversation getConversation(String userName);
	
	/***
	 * 获取更多的消息
	 * @param userName
	 * @param msgId
	 * @param countToLoad
	 * @param chatType  会话类型，"groupChat" 表示群聊
	 * @return
	 */
	public List<IMMessage> loadConversationMoreMsgs(String userName,String msgId,int countToLoad,String chatType);
	
	/***
	 * 获取该会话中位于position的消息
	 * @param username
	 * @param position
	 * @return
	 */
	public IMMessage getMessage(String username,int position);
	
	/***
	 * 重置消息未读数
	 * @param userName
	 */
	public void resetUnreadCount(String userName);
	
	/***
	 * 加载所有会话到内存中
	 */
	public void updateAllConversations();
	
	/***
	 * 获取指定的消息
	 * @param msgId
	 * 
	 */
	public IMMessage getMessage(String msgId);
	
	/**
	 * 删除当前会话中的所有消息
	 * @param userName
	 */
	public void clearConversation(String userName);
	
	/***
	 * 获取用户的所有会话,包括群组信息
	 * @return
	 */
	public Hashtable<String, Conversation> getAllConversations();
	
	/***
	 * 删除和用户相关的会话
	 * @param userName
	 * @param isGroup
	 * @param deleteMessage
	 */
	public void deleteConversation(String userName,boolean isGroup,boolean deleteMessage);
	
	/***
	 * 获取和userName的会话中的指定消息
	 * @param userName
	 * @param msgId
	 */
	public IMMessage getMessage(String userName,String msgId);
	
	/***
	 * 获取未读消息数
	 * @return
	 */
	public int getUnreadMsgsCount();
	
	
	/***
	 * 将对方发来的消息标识成已读状态
	 * @param userName  对方用户名
	 * @param msgId     message id
	 * @throws IMException
	 */
	public void ackMessageRead(String userName,String msgId) throws IMException;
	
	/***
	 * 异步获取消息
	 * @param msg
	 */
	public void asyncFetchMessage(IMMessage msg);
	
	/***
	 * 发送消息
	 * @param msg
	 * @param callback
	 * @throws IMException
	 */
	public void sendMessage(IMMessage msg, Callback callback) throws IMException;
	
	/***
	 * 把消息标记为已听
	 * @param msg
	 */
	public void setMessageListened(IMMessage msg);
}
