/*
 * Adapts the SDK's separate callback interfaces (connection, group change, call state, message
 * notifier and contact) to the app's single EventListener model. registerListener reads the event
 * code the listener asks for. It builds an SDK adapter whose one relevant callback packs its
 * arguments into an Event, attaches it to the matching SDK manager, and stores it in listenerMap
 * under the app listener. unregisterListener uses the same code to choose the SDK manager and
 * looks the adapter up by that key, so the same listener object must be passed to both calls.
 * Contact events skip the map: one shared EMContactListenerImpl holds one slot per friend event,
 * and register or unregister just fills or clears that slot.
 */
package com.galvovex.im.service.impl;

import android.content.Context;

import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.GroupReomveListener;
import com.easemob.chat.IMMessageImpl;
import com.galvovex.im.Event;
import com.galvovex.im.EventListener;
import com.galvovex.im.service.EventService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventServiceImpl implements EventService{
	/**
	 * Maps each registered app EventListener to the SDK adapter created for it, which is the only
	 * way unregisterListener can find the exact object to detach. A second registration of the
	 * same listener object overwrites the stored adapter, so a later unregister finds only the
	 * newest one. ConcurrentHashMap lets register and unregister run on different threads without
	 * extra locking.
	 */
	private Map<Object, Object> listenerMap = new ConcurrentHashMap<Object, Object>();
	/**
	 * Kept only for notifyEvent, which needs it to obtain the EMNotifier instance.
	 */
	private Context context;
	public EventServiceImpl(Context context){
		this.context = context;
	}
	@Override
	public void registerListener(final EventListener listener) {
		if(listener.getEventNotified() == Event.CONNECTION_CONNECTED){
			// This adapter forwards only connects. onDisconnected is left empty, and a separate
			// CONNECTION_DISCONNECTED registration is needed to hear disconnects.
			EMConnectionListener cl = new EMConnectionListener(){
				@Override
				public void onConnected() {
					listener.onEvent(new Event(Event.CONNECTION_CONNECTED));
				}

				@Override
				public void onDisconnected(int error) {
					
				}
				
			};
			// Attach first, then record the adapter. The map entry is what lets unregisterListener
			// remove this exact instance later.
			EMChatManager.getInstance().addConnectionListener(cl);
			listenerMap.put(listener, cl);
		}else if(listener.getEventNotified() == Event.CONNECTION_DISCONNECTED){
			EMConnectionListener cl = new EMConnectionListener(){
				@Override
				public void onConnected() {
					
				}
				@Override
				public void onDisconnected(int error) {
					// The SDK's int error code travels in the Event next to the event code.
					listener.onEvent(new Event(Event.CONNECTION_DISCONNECTED,error));
				}
			};
			EMChatManager.getInstance().addConnectionListener(cl);
			listenerMap.put(listener, cl);
		}else if(listener.getEventNotified() == Event.GROUP_REMOVEUSER) {
			// GroupReomveListener has only these two callbacks. This branch forwards onUserRemoved
			// and ignores onGroupDestroy, and the next branch does the reverse.
			GroupReomveListener gl = new GroupReomveListener() {
	
				@Override
				public void onUserRemoved(String groupId, String groupName) {
					listener.onEvent(new Event(Event.GROUP_REMOVEUSER,groupId,groupName));
				}
	
				@Override
				public void onGroupDestroy(String groupId, String groupName) {
	
				}
	
			}; 
			EMGroupManager.getInstance().addGroupChangeListener(gl);
			listenerMap.put(listener, gl);
		} else if(listener.getEventNotified() == Event.GROUP_DESTROY) {
			GroupReomveListener gl = new GroupReomveListener() {
	
				@Override
				public void onUserRemoved(String groupId, String groupName) {
	
				}
	
				@Override
				public void onGroupDestroy(String groupId, String groupName) {
					listener.onEvent(new Event(Event.GROUP_DESTROY,groupId,groupName));
				}
	
			}; 
			EMGroupManager.getInstance().addGroupChangeListener(gl);
			listenerMap.put(listener, gl);
		} else if(listener.getEventNotified() == Event.FRIEND_ADDED) {//好友添加
			// No new adapter is made for friend events. The matching slot of the shared
			// contactListener is overwritten, so only the most recently registered listener per
			// friend event is called. setContactListener is handed the same object every time, and
			// nothing goes into listenerMap.
			contactListener.friendAddedListener = listener;
			EMContactManager.getInstance().setContactListener(contactListener);
		} else if(listener.getEventNotified() == Event.FRIEND_DELETED) {//好友删除
			contactListener.friendDeletedListener = listener;
			EMContactManager.getInstance().setContactListener(contactListener);
		} else if(listener.getEventNotified() == Event.FRIEND_INVITED) {//好友添加请求
			contactListener.friendInvitedListener = listener;
			EMContactManager.getInstance().setContactListener(contactListener);
		} else if(listener.getEventNotified() == Event.FRIEND_AGREED) {//好友添加同意
			contactListener.friendAgreedListener = listener;
			EMContactManager.getInstance().setContactListener(contactListener);
		} else if(listener.getEventNotified() == Event.FRIEND_REFUSED) {//好友添加拒绝
			contactListener.friendRefusedListener = listener;
			EMContactManager.getInstance().setContactListener(contactListener);
		}else if(listener.getEventNotified() == Event.GROUP_INVITATION_RECEIVED) {//邀请好友加入群
			// A full GroupChangeListener must implement all eight callbacks. Each group branch
			// from here on forwards exactly one of them and leaves the other seven empty, so each
			// registered listener hears just its own event.
			GroupChangeListener gl = new GroupChangeListener() {
				@Override
				public void onInvitationReceived(String groupId, String groupName,
						String inviter, String reason) {
					listener.onEvent(new Event(Event.GROUP_INVITATION_RECEIVED,groupId,groupName,inviter,reason));
				}
	
				@Override
				public void onApplicationReceived(String groupId, String groupName,
						String applyer, String reason) {
	
				}
	
				@Override
				public void onApplicationAccept(String groupId, String groupName,
						String accepter) {
	
				}
	
				@Override
				public void onApplicationDeclined(String groupId, String groupName,
						String decliner, String reason) {
	
				}
	
				@Override
				public void onInvitationAccpted(String groupId, String inviter,
						String reason) {
	
				}
	
				@Override
				public void onInvitationDeclined(String groupId, String invitee,
						String reason) {
	
				}
	
				@Override
				public void onUserRemoved(String groupId, String groupName) {
	
				}
	
				@Override
				public void onGroupDestroy(String groupId, String groupName) {
	
				}
			};
			EMGroupManager.getInstance().addGroupChangeListener(gl);
			listenerMap.put(listener, gl);
		}else if(listener.getEventNotified() == Event.GROUP_INVITATION_DECLINED) {//拒绝进群邀请
			// Only onInvitationDeclined forwards. Unlike most group events, the second value in
			// the Event is the invitee, not a group name, because the callback provides none.
			GroupChangeListener gl = new GroupChangeListener() {
				@Override
				public void onInvitationReceived(String groupId, String groupName,
						String inviter, String reason) {
				}
	
				@Override
				public void onApplicationReceived(String groupId, String groupName,
						String applyer, String reason) {
	
				}
	
				@Override
				public void onApplicationAccept(String groupId, String groupName,
						String accepter) {
	
				}
	
				@Override
				public void onApplicationDeclined(String groupId, String groupName,
						String decliner, String reason) {
	
				}
	
				@Override
				public void onInvitationAccpted(String groupId, String inviter,
						String reason) {
	
				}
	
				@Override
				public void onInvitationDeclined(String groupId, String invitee,
						String reason) {
					// Event values in order: groupId, invitee, reason.
					listener.onEvent(new Event(Event.GROUP_INVITATION_DECLINED,groupId,invitee,reason));
				}
	
				@Override
				public void onUserRemoved(String groupId, String groupName) {
	
				}
	
				@Override
				public void onGroupDestroy(String groupId, String groupName) {
	
				}
			};
			EMGroupManager.getInstance().addGroupChangeListener(gl);
			listenerMap.put(listener, gl);
		}else if(listener.getEventNotified() == Event.GROUP_INVITATION_ACCEPTED) {//接受邀请进群
			GroupChangeListener gl = new GroupChangeListener() {
				@Override
				public void onInvitationReceived(String groupId, String groupName,
						String inviter, String reason) {
				}
	
				@Override
				public void onApplicationReceived(String groupId, String groupName,
						String applyer, String reason) {
	
				}
	
				@Override
				public void onApplicationAccept(String groupId, String groupName,
						String accepter) {
	
				}
	
				@Override
				public void onApplicationDeclined(String groupId, String groupName,
						String decliner, String reason) {
	
				}
	
				@Override
				public void onInvitationAccpted(String groupId, String inviter,
						String reason) {
					// Event values in order: groupId, inviter, reason. This callback gives no
					// group name.
					listener.onEvent(new Event(Event.GROUP_INVITATION_ACCEPTED,groupId,inviter,reason));
				}
	
				@Override
				public void onInvitationDeclined(String groupId, String invitee,
						String reason) {
				}
	
				@Override
				public void onUserRemoved(String groupId, String groupName) {
	
				}
	
				@Override
				public void onGroupDestroy(String groupId, String groupName) {
	
				}
			};
			EMGroupManager.getInstance().addGroupChangeListener(gl);
			listenerMap.put(listener, gl);
		}else if(listener.getEventNotified() == Event.GROUP_APPLICATION_RECEIVED) {//加群申请
			GroupChangeListener gl = new GroupChangeListener() {
				@Override
				public void onInvitationReceived(String groupId, String groupName,
						String inviter, String reason) {
				}
	
				@Override
				public void onApplicationReceived(String groupId, String groupName,
						String applyer, String reason) {
					// Event values in order: groupId, groupName, applyer, reason.
					listener.onEvent(new Event(Event.GROUP_APPLICATION_RECEIVED,groupId,groupName,applyer,reason));
				}
	
				@Override
				public void onApplicationAccept(String groupId, String groupName,
						String accepter) {
	
				}
	
				@Override
				public void onApplicationDeclined(String groupId, String groupName,
						String decliner, String reason) {
	
				}
	
				@Override
				public void onInvitationAccpted(String groupId, String inviter,
						String reason) {
	
				}
	
				@Override
				public void onInvitationDeclined(String groupId, String invitee,
						String reason) {
				}
	
				@Override
				public void onUserRemoved(String groupId, String groupName) {
	
				}
	
				@Override
				public void onGroupDestroy(String groupId, String groupName) {
	
				}
			};
			EMGroupManager.getInstance().addGroupChangeListener(gl);
			listenerMap.put(listener, gl);
		}else if(listener.getEventNotified() == Event.GROUP_APPLICATION_DECLINED) {//拒绝加群申请
			GroupChangeListener gl = new GroupChangeListener() {
				@Override
				public void onInvitationReceived(String groupId, String groupName,
						String inviter, String reason) {
				}
				@Override
				public void onApplicationReceived(String groupId, String groupName,
						String applyer, String reason) {
				}
				@Override
				public void onApplicationAccept(String groupId, String groupName,
						String accepter) {
				}
				@Override
				public void onApplicationDeclined(String groupId, String groupName,
						String decliner, String reason) {
					// Event values in order: groupId, groupName, decliner, reason.
					listener.onEvent(new Event(Event.GROUP_APPLICATION_DECLINED,groupId,groupName,decliner,reason));
				}
				@Override
				public void onInvitationAccpted(String groupId, String inviter,
						String reason) {
				}
				@Override
				public void onInvitationDeclined(String groupId, String invitee,
						String reason) {
				}
				@Override
				public void onUserRemoved(String groupId, String groupName) {
				}
				@Override
				public void onGroupDestroy(String groupId, String groupName) {

				}
			};
			EMGroupManager.getInstance().addGroupChangeListener(gl);
			listenerMap.put(listener, gl);
		}else if(listener.getEventNotified() == Event.GROUP_APPLICATION_ACCEPTED) {//通过加群申请
			GroupChangeListener gl = new GroupChangeListener() {
				@Override
				public void onInvitationReceived(String groupId, String groupName,
						String inviter, String reason) {
				}
	
				@Override
				public void onApplicationReceived(String groupId, String groupName,
						String applyer, String reason) {
				}
	
				@Override
				public void onApplicationAccept(String groupId, String groupName,
						String accepter) {
					// Only three values here, because the accept callback carries no reason.
					listener.onEvent(new Event(Event.GROUP_APPLICATION_ACCEPTED,groupId,groupName,accepter));
				}
	
				@Override
				public void onApplicationDeclined(String groupId, String groupName,
						String decliner, String reason) {
				}
	
				@Override
				public void onInvitationAccpted(String groupId, String inviter,
						String reason) {
				}
	
				@Override
				public void onInvitationDeclined(String groupId, String invitee,
						String reason) {
				}
	
				@Override
				public void onUserRemoved(String groupId, String groupName) {
				}
	
				@Override
				public void onGroupDestroy(String groupId, String groupName) {

				}
			};
			EMGroupManager.getInstance().addGroupChangeListener(gl);
			listenerMap.put(listener, gl);
		}else if(listener.getEventNotified() == Event.GROUP_USER_REMOVED) {//群成员被移除
			// GROUP_USER_REMOVED and GROUP_DESTROY_EX come from the full GroupChangeListener. They
			// are the counterparts of GROUP_REMOVEUSER and GROUP_DESTROY, which use the two-method
			// GroupReomveListener.
			GroupChangeListener gl = new GroupChangeListener() {
	
				@Override
				public void onInvitationReceived(String groupId, String groupName,
						String inviter, String reason) {
	
				}
	
				@Override
				public void onApplicationReceived(String groupId, String groupName,
						String applyer, String reason) {
	
				}
	
				@Override
				public void onApplicationAccept(String groupId, String groupName,
						String accepter) {
	
				}
	
				@Override
				public void onApplicationDeclined(String groupId, String groupName,
						String decliner, String reason) {
	
				}
	
				@Override
				public void onInvitationAccpted(String groupId, String inviter,
						String reason) {
	
				}
	
				@Override
				public void onInvitationDeclined(String groupId, String invitee,
						String reason) {
	
				}
	
				@Override
				public void onUserRemoved(String groupId, String groupName) {
					// Same payload shape as GROUP_REMOVEUSER: groupId, groupName.
					listener.onEvent(new Event(Event.GROUP_USER_REMOVED,groupId,groupName));
				}
	
				@Override
				public void onGroupDestroy(String groupId, String groupName) {
	
				}
	
			};
			EMGroupManager.getInstance().addGroupChangeListener(gl);
			listenerMap.put(listener, gl);
		}else if(listener.getEventNotified() == Event.GROUP_DESTROY_EX) {//群解散
			GroupChangeListener gl = new GroupChangeListener() {
	
				@Override
				public void onInvitationReceived(String groupId, String groupName,
						String inviter, String reason) {
	
				}
	
				@Override
				public void onApplicationReceived(String groupId, String groupName,
						String applyer, String reason) {
	
				}
	
				@Override
				public void onApplicationAccept(String groupId, String groupName,
						String accepter) {
	
				}
	
				@Override
				public void onApplicationDeclined(String groupId, String groupName,
						String decliner, String reason) {
	
				}
	
				@Override
				public void onInvitationAccpted(String groupId, String inviter,
						String reason) {
	
				}
	
				@Override
				public void onInvitationDeclined(String groupId, String invitee,
						String reason) {
	
				}
	
				@Override
				public void onUserRemoved(String groupId, String groupName) {
	
				}
	
				@Override
				public void onGroupDestroy(String groupId, String groupName) {
					// Same payload shape as GROUP_DESTROY: groupId, groupName.
					listener.onEvent(new Event(Event.GROUP_DESTROY_EX,groupId,groupName));
	
				}
	
			};
			EMGroupManager.getInstance().addGroupChangeListener(gl);
			listenerMap.put(listener, gl);
		}else if(listener.getEventNotified() == Event.CALLSTATE_CONNECTING) {//通话连接中
			// The SDK calls onCallStateChanged on every transition, so each call-state adapter
			// filters for one CallState. For example, with all four call listeners registered, a
			// call passing CONNECTING, CONNECTED, ACCEPTED and DISCONNNECTED reaches every adapter
			// four times, but each forwards only once.
			EMCallStateChangeListener cl = new EMCallStateChangeListener() {
				@Override
				public void onCallStateChanged(CallState callState, CallError error) {
					if (callState == CallState.CONNECTING) {
						// Both the state and the error are passed on as their toString() text, not
						// as SDK enum values.
						listener.onEvent(new Event(Event.CALLSTATE_CONNECTING,callState.toString(),error.toString()));
					}
				}
	
			};
			// Attached to the SDK's voice-call state listener list.
			EMChatManager.getInstance().addVoiceCallStateChangeListener(cl);
			listenerMap.put(listener, cl);	
		}else if(listener.getEventNotified() == Event.CALLSTATE_CONNECTED) {//通话连接成功
			EMCallStateChangeListener cl = new EMCallStateChangeListener() {
				@Override
				public void onCallStateChanged(CallState callState, CallError error) {
					if (callState == CallState.CONNECTED) {
						listener.onEvent(new Event(Event.CALLSTATE_CONNECTED,callState.toString(),error.toString()));
					}
				}
	
			};
			EMChatManager.getInstance().addVoiceCallStateChangeListener(cl);
			listenerMap.put(listener, cl);	
		}else if(listener.getEventNotified() == Event.CALLSTATE_ACCEPTED) {//通话对方接通
			EMCallStateChangeListener cl = new EMCallStateChangeListener() {
				@Override
				public void onCallStateChanged(CallState callState, CallError error) {
					if (callState == CallState.ACCEPTED) {
						listener.onEvent(new Event(Event.CALLSTATE_ACCEPTED,callState.toString(),error.toString()));
					}
				}
	
			};
			EMChatManager.getInstance().addVoiceCallStateChangeListener(cl);
			listenerMap.put(listener, cl);	
		}else if(listener.getEventNotified() == Event.CALLSTATE_DISCONNECTED) {//断开通话
			EMCallStateChangeListener cl = new EMCallStateChangeListener() {
				@Override
				public void onCallStateChanged(CallState callState, CallError error) {
					// DISCONNNECTED is spelled as the SDK enum constant is spelled.
					if (callState == CallState.DISCONNNECTED) {
						listener.onEvent(new Event(Event.CALLSTATE_DISCONNECTED,callState.toString(),error.toString()));
					}
				}
	
			};
			EMChatManager.getInstance().addVoiceCallStateChangeListener(cl);
			listenerMap.put(listener, cl);	
		} else if(listener.getEventNotified() == Event.DELIVERY_ACK) {
			// Message adapters cast the notifier's getData() to EMMessage and wrap it in
			// IMMessageImpl, so the app listener never sees SDK message types.
			EMEventListener gl = new EMEventListener() {
	
				@Override
				public void onEvent(EMNotifierEvent emEvent) {
					EMMessage msg=(EMMessage)emEvent.getData();
					listener.onEvent(new Event(Event.DELIVERY_ACK,new IMMessageImpl(msg)));
				}
			}; 
			// The one-element event array limits this adapter to delivery-ack notifications. The
			// three branches below differ only in that filter and in the Event code.
			EMChatManager.getInstance().registerEventListener(gl,
					new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventDeliveryAck });
			listenerMap.put(listener, gl);
		}else if(listener.getEventNotified() == Event.NEW_MESSAGE) {
			EMEventListener gl = new EMEventListener() {
	
				@Override
				public void onEvent(EMNotifierEvent emEvent) {
					EMMessage msg=(EMMessage)emEvent.getData();
					listener.onEvent(new Event(Event.NEW_MESSAGE,new IMMessageImpl(msg)));
				}
			}; 
			EMChatManager.getInstance().registerEventListener(gl,
					new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
			listenerMap.put(listener, gl);
		}else if(listener.getEventNotified() == Event.NEW_CMDMESSAGE) {
			EMEventListener gl = new EMEventListener() {
	
				@Override
				public void onEvent(EMNotifierEvent emEvent) {
					EMMessage msg=(EMMessage)emEvent.getData();
					listener.onEvent(new Event(Event.NEW_CMDMESSAGE,new IMMessageImpl(msg)));
				}
			}; 
			EMChatManager.getInstance().registerEventListener(gl,
					new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewCMDMessage });
			listenerMap.put(listener, gl);
		}else if(listener.getEventNotified() == Event.READ_ACK) {
			EMEventListener gl = new EMEventListener() {
	
				@Override
				public void onEvent(EMNotifierEvent emEvent) {
					EMMessage msg=(EMMessage)emEvent.getData();
					listener.onEvent(new Event(Event.READ_ACK,new IMMessageImpl(msg)));
				}
			}; 
			EMChatManager.getInstance().registerEventListener(gl,
					new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventReadAck });
			listenerMap.put(listener, gl);
		}
	}
	
	@Override
	public void unregisterListener(EventListener listener){
		if(listener.getEventNotified() == Event.CONNECTION_CONNECTED || listener.getEventNotified() == Event.CONNECTION_DISCONNECTED){
			// The cast matches the EMConnectionListener created for both connection codes, and one
			// remove call covers either.
			EMConnectionListener cl = (EMConnectionListener) listenerMap.get(listener);
			EMChatManager.getInstance().removeConnectionListener(cl);
			listenerMap.remove(listener);
		}else if(listener.getEventNotified() == Event.GROUP_DESTROY || listener.getEventNotified() == Event.GROUP_REMOVEUSER){
			// GROUP_DESTROY and GROUP_REMOVEUSER match here first, which fits the
			// GroupReomveListener type their adapters were built with. The wider group branch
			// below is reached by the other group codes.
			GroupReomveListener gl = (GroupReomveListener) listenerMap.get(listener);
			EMGroupManager.getInstance().removeGroupChangeListener(gl);
			listenerMap.remove(listener);	
		}else if(listener.getEventNotified() == Event.FRIEND_ADDED) {//好友添加
			// Clearing the slot is enough to stop delivery, because each EMContactListenerImpl
			// callback checks its slot for null before calling it.
			contactListener.friendAddedListener = null;
		} else if(listener.getEventNotified() == Event.FRIEND_AGREED) {//接受好友通知
			contactListener.friendAgreedListener = null;
		} else if(listener.getEventNotified() == Event.FRIEND_DELETED) {
			contactListener.friendDeletedListener = null;
		} else if(listener.getEventNotified() == Event.FRIEND_INVITED) {//好友邀请
			contactListener.friendInvitedListener = null;
		} else if(listener.getEventNotified() == Event.FRIEND_REFUSED) {//好友拒绝
			contactListener.friendRefusedListener = null;
		} else if(listener.getEventNotified() == Event.GROUP_DESTROY || listener.getEventNotified() == Event.GROUP_REMOVEUSER || listener.getEventNotified() == Event.GROUP_INVITATION_RECEIVED || listener.getEventNotified() == Event.GROUP_INVITATION_ACCEPTED || listener.getEventNotified() == Event.GROUP_INVITATION_DECLINED
				|| listener.getEventNotified() == Event.GROUP_USER_REMOVED || listener.getEventNotified() == Event.GROUP_DESTROY_EX || listener.getEventNotified() == Event.GROUP_APPLICATION_RECEIVED || listener.getEventNotified() == Event.GROUP_APPLICATION_ACCEPTED || listener.getEventNotified() == Event.GROUP_APPLICATION_DECLINED){
			// All remaining group codes stored a full GroupChangeListener adapter, so one cast and
			// one remove cover them all.
			GroupChangeListener gl = (GroupChangeListener) listenerMap.get(listener);
			EMGroupManager.getInstance().removeGroupChangeListener(gl);
			listenerMap.remove(listener);
		} else if(listener.getEventNotified() == Event.CALLSTATE_CONNECTING || listener.getEventNotified() == Event.CALLSTATE_CONNECTED
				|| listener.getEventNotified() == Event.CALLSTATE_ACCEPTED || listener.getEventNotified() == Event.CALLSTATE_DISCONNECTED){
			// All four call-state codes stored an EMCallStateChangeListener adapter.
			EMCallStateChangeListener cl = (EMCallStateChangeListener) listenerMap.get(listener);
			EMChatManager.getInstance().removeCallStateChangeListener(cl);
			listenerMap.remove(listener);
		} else if(listener.getEventNotified() == Event.DELIVERY_ACK || listener.getEventNotified() == Event.NEW_MESSAGE
				|| listener.getEventNotified() == Event.NEW_CMDMESSAGE || listener.getEventNotified() == Event.READ_ACK) {
			// All four message codes stored an EMEventListener, which unregisterEventListener
			// detaches whatever filter it was registered with.
			EMEventListener gl = (EMEventListener) listenerMap.get(listener);
			EMChatManager.getInstance().unregisterEventListener(gl);
			listenerMap.remove(listener);
		}
	}

	@Override
	public String getBroadcastAction(String event) {
        if("newMsg".equals(event)){
            return EMChatManager.getInstance().getNewMessageBroadcastAction();
        }else if("cmdMsg".equals(event)){
            return EMChatManager.getInstance().getCmdMessageBroadcastAction();
        }else if("ackMsg".equals(event)){
            return EMChatManager.getInstance().getAckMessageBroadcastAction();
        }else if("deliveryAckMsg".equals(event)){
            return EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction();
        }else if("invite".equals(event)){
            return EMChatManager.getInstance().getContactInviteEventBroadcastAction();
        }else if("offline".equals(event)){
            return EMChatManager.getInstance().getOfflineMessageBroadcastAction();
        }else if("incomingVoice".equals(event)){
            return EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction();
        }else if("incomingCall".equals(event)){
            return EMChatManager.getInstance().getIncomingCallBroadcastAction();
        }
        
        // Any name outside the eight above, null included, ends here and throws, with the name in
        // the message.
        throw new RuntimeException("invalid event type: "+event);
	}

	@Override
	public void setBroadcastAction(String event, String action) {
		
	}

	@Override
	public void notifyEvent(Event event) {
		switch (event.getEventCode()) {
		case Event.NEW_MESSAGE:
			EMNotifier.getInstance(context).notifyOnNewMsg();
			break;
		default:
			break;
		}
	}
	
	/**
	 * One instance receives all five SDK contact callbacks and routes each to its own slot. The
	 * slots are public so the outer class can assign and clear them directly.
	 */
	private class EMContactListenerImpl implements  EMContactListener{
		
		/**
		 * Each slot holds at most one listener, and null means that contact event is dropped.
		 */
		public EventListener friendAddedListener = null;
	    public EventListener friendDeletedListener = null;
	    public EventListener friendInvitedListener = null;
	    public EventListener friendAgreedListener = null;
	    public EventListener friendRefusedListener = null;

		@Override
		public void onContactAdded(List<String> usernameList) {
			if(friendAddedListener != null){
				// The SDK's username list goes into the Event as given.
				friendAddedListener.onEvent(new Event(Event.FRIEND_ADDED,usernameList));
			}
			
		}

		@Override
		public void onContactAgreed(String username) {
			if(friendAgreedListener != null){
				friendAgreedListener.onEvent(new Event(Event.FRIEND_AGREED,username));
			}
		}

		@Override
		public void onContactDeleted(List<String> usernameList) {
			if(friendDeletedListener != null){
				friendDeletedListener.onEvent(new Event(Event.FRIEND_DELETED,usernameList));
			}
		}

		@Override
		public void onContactInvited(String username, String reason) {
			if(friendInvitedListener != null){
				// Both the inviting username and the reason text are passed on.
				friendInvitedListener.onEvent(new Event(Event.FRIEND_INVITED,username,reason));
			}
		}

		@Override
		public void onContactRefused(String username) {
			if(friendRefusedListener != null){
				friendRefusedListener.onEvent(new Event(Event.FRIEND_REFUSED,username));
			}
		}
		
	}

	/**
	 * Field initializers run while the object is constructed, so this is set before any
	 * registerListener or unregisterListener call touches it.
	 */
	private EMContactListenerImpl contactListener = new EMContactListenerImpl();
    
}
