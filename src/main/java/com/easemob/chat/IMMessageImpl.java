/*
 * Adapts an EMMessage to the IMMessage interface, and every call reads or writes the single
 * wrapped EMMessage. Enum fields (type, direct, status, chat type) are translated to and from
 * lowercase strings, and the body is wrapped in the *Impl class that matches the message type.
 * Fixed property names map to EMMessage fields, and any other name falls through to the message's
 * attributes map, so getProperty and setProperty act as one key-value store. Parcelling writes and
 * reads only the wrapped message, as one nested Parcelable.
 */
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvovex.im.model.IMMessage;
import com.galvovex.im.model.IMMessageBody;
import com.galvovex.im.model.message.impl.CmdMessageBodyImpl;
import com.galvovex.im.model.message.impl.EMMessageBody;
import com.galvovex.im.model.message.impl.ImageMessageBodyImpl;
import com.galvovex.im.model.message.impl.LocationMessageBodyImpl;
import com.galvovex.im.model.message.impl.NormalFileMessageBodyImpl;
import com.galvovex.im.model.message.impl.TextMessageBodyImpl;
import com.galvovex.im.model.message.impl.VideoMessageBodyImpl;
import com.galvovex.im.model.message.impl.VoiceMessageBodyImpl;

/**
 * 环信消息实现
 * 
 */
public class IMMessageImpl implements IMMessage, Parcelable, Cloneable {
	/**
	 * The wrapped message, read and changed directly by every getter and setter; whoever else
	 * holds it through getEMMessage sees the same changes.
	 */
	private EMMessage msg;

	public IMMessageImpl() {
		// A fresh wrapper starts as a text message, so getType returns "txt" until the wrapped
		// message's type changes.
		msg = new EMMessage(EMMessage.Type.TXT);
	}

	public IMMessageImpl(EMMessage msg) {
		this.msg = msg;
	}

	public EMMessage getEMMessage() {
		return msg;
	}

	@Override
	public String getId() {
		return msg.getMsgId();
	}
	
	@Override
	public String getType() {
		String emMessageType = null;
		// Captured only for the exception message; the switch reads the type again.
		EMMessage.Type type = msg.getType();
		
		switch(msg.getType()) {
		case TXT:
			emMessageType = "txt";
			break;
		case IMAGE:
			emMessageType = "image";
			break;
		case VIDEO:
			emMessageType = "video";
			break;
		case LOCATION:
			emMessageType = "location";
			break;
		case VOICE:
			emMessageType = "voice";
			break;
		case FILE:
			emMessageType = "file";
			break;
		case CMD:
			emMessageType = "cmd";
			break;
		default:
			// An enum value outside the seven listed cases throws here rather than returning null.
			throw new RuntimeException("invalid message type: " + type);
		}
		
		return emMessageType;
	}

	@Override
	public void setId(String id) {
		msg.setMsgId(id);
	}
	
	@Override
	public void setBody(IMMessageBody body) {
		// The cast throws ClassCastException for any IMMessageBody that is not an EMMessageBody.
		EMMessageBody emBody = (EMMessageBody) body;
		msg.addBody(emBody.getEMMessageBody());
	}
	
	@Override
	public IMMessageBody getBody() {
		IMMessageBody body = null;
		
		// The wrapper class is chosen from the message type, not from the body's own class, so a
		// mismatched body fails the cast; for example, an IMAGE message holding a TextMessageBody
		// throws ClassCastException.
		switch(msg.getType()) {
		case TXT:
			body = new TextMessageBodyImpl((TextMessageBody) msg.getBody());
			break;
		case IMAGE:
			body = new ImageMessageBodyImpl((ImageMessageBody) msg.getBody());
			break;
		case VIDEO:
			body = new VideoMessageBodyImpl((VideoMessageBody) msg.getBody());
			break;
		case LOCATION:
			body = new LocationMessageBodyImpl((LocationMessageBody) msg.getBody());
			break;
		case VOICE:
			body = new VoiceMessageBodyImpl((VoiceMessageBody) msg.getBody());
			break;
		case FILE:
			body = new NormalFileMessageBodyImpl((NormalFileMessageBody) msg.getBody());
			break;
		case CMD:
			body = new CmdMessageBodyImpl((CmdMessageBody) msg.getBody());
			break;
		default:
			// A type without a case leaves body null.
			break;
		}
		
		return body;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getProperty(String name) {
		// If direct or status holds a value not listed, no branch returns and control reaches the
		// final return null.
		if("direct".equals(name)) {
			if(msg.direct == EMMessage.Direct.SEND) {
				return (T) "send";
			} else if(msg.direct == EMMessage.Direct.RECEIVE) {
				return (T) "receive";
			}
		} else if("status".equals(name)) {
			if(msg.status == EMMessage.Status.CREATE) {
				return (T) "create";
			} else if(msg.status == EMMessage.Status.INPROGRESS) {
				return (T) "inprogress";
			} else if(msg.status == EMMessage.Status.SUCCESS) {
				return (T) "success";
			} else if(msg.status == EMMessage.Status.FAIL) {
				return (T) "fail";
			}
		}  else if("from".equals(name)) {
			return (T) msg.getFrom();
		} else if("to".equals(name)) {
			return (T) msg.getTo();
		} else if("isAcked".equals(name)) {
			return (T) Boolean.valueOf(msg.isAcked());
		} else if("isDelivered".equals(name)) {
			return (T) Boolean.valueOf(msg.isDelivered());
		} else if("msgTime".equals(name)) {
			return (T) Long.valueOf(msg.getMsgTime());
		} else if("chatType".equals(name)) {
			if(msg.getChatType() == EMMessage.ChatType.Chat) {
				return (T) "chat";
			} else if(msg.getChatType() == EMMessage.ChatType.GroupChat) {
				return (T) "groupChat";
			} else {
				// Unlike direct and status, an unmapped chat type throws instead of returning
				// null.
				throw new RuntimeException("illegal property: " + name);
			}
		} else if ("progress".equals(name)) {
			return (T) Integer.valueOf(msg.progress);
		} else if ("unread".equals(name)) {
			return (T) Boolean.valueOf(msg.isUnread());
		} else if ("offline".equals(name)) {
			return (T) Boolean.valueOf(msg.offline);
		} else if ("isListened".equals(name)) {
			return (T) Boolean.valueOf(msg.isListened());
		} else {
			// An absent key yields null, and because the cast is unchecked, a wrong T fails only
			// where the caller assigns the result.
			return (T) msg.attributes.get(name);
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
    @Override
	public <T> T getProperty(String name, T defaultValue) {
	    // Any null, whether from a missing attribute or an unmapped direct or status, becomes
	    // defaultValue; for example, getProperty("x", 0) on an empty map returns 0.
	    T propertyValue = getProperty(name);
	    return propertyValue != null ? propertyValue : defaultValue;
	}

	@Override
	public <T> void setProperty(String name, T value) {
		// direct and status compare value.toString(), so a null value throws NullPointerException.
		if("direct".equals(name)) {
			if(value.toString().equals("send")) {
				msg.direct = EMMessage.Direct.SEND;
			} else if(value.toString().equals("receive")) {
				msg.direct = EMMessage.Direct.RECEIVE;
			} else {
				throw new RuntimeException("illegal value: " + value + " of property: " + name);
			}
		} else if("status".equals(name)) {
			if(value.toString().equals("create")) {
				msg.status = EMMessage.Status.CREATE;
			} else if(value.toString().equals("inprogress")) {
				msg.status = EMMessage.Status.INPROGRESS;
			} else if(value.toString().equals("success")) {
				msg.status = EMMessage.Status.SUCCESS;
			} else if(value.toString().equals("fail")) {
				msg.status = EMMessage.Status.FAIL;
			} else {
				throw new RuntimeException("illegal value: " + value + " of property: " + name);
			}
		} else if("from".equals(name)) {
			msg.setFrom((String) value);
		} else if("to".equals(name)) {
			msg.setTo((String) value);
		} else if("receipt".equals(name)) {
			// getProperty has no receipt branch, so reading "receipt" looks in the attributes map
			// rather than at what is set here.
			msg.setReceipt((String) value);
		} else if("isAcked".equals(name)) {
			// The Boolean, Long and Integer casts unbox, so a null value throws
			// NullPointerException and a wrongly typed value throws ClassCastException.
			msg.isAcked = (Boolean) value;
		} else if("isDelivered".equals(name)) {
			msg.isDelivered = (Boolean) value;
		} else if("msgTime".equals(name)) {
			msg.setMsgTime((Long) value);
		} else if("chatType".equals(name)) {
			// Unlike getProperty, an unknown chatType value is ignored and the current chat type
			// stays.
			if("chat".equals((String) value)) {
				msg.setChatType(EMMessage.ChatType.Chat);
			} else if("groupChat".equals((String) value)) {
				msg.setChatType(EMMessage.ChatType.GroupChat);
			}
		} else if ("progress".equals(name)) {
			msg.progress = (Integer) value;
		} else if ("unread".equals(name)) {
			msg.setUnread((Boolean) value);
		} else if ("offline".equals(name)) {
			msg.offline = (Boolean) value;
		} else if ("isListened".equals(name)) {
			msg.isListened = (Boolean) value;
		} else {
			// Stored under the same name that getProperty's last branch looks up.
			msg.attributes.put(name, value);
		}
	}
	
	/*************************** 以下为Parcelable相应方法的实现 **********************************/
	public IMMessageImpl(Parcel in) {
		// Must read exactly what writeToParcel wrote, one Parcelable, using EMMessage's class
		// loader to resolve it.
		msg = in.readParcelable(EMMessage.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(msg, flags);
	}

	/**
	 * Typed as Creator<IMMessage>, so unparcelling yields the interface type, while newArray
	 * allocates IMMessageImpl elements.
	 */
	public static final Parcelable.Creator<IMMessage> CREATOR = new Parcelable.Creator<IMMessage>() {

		@Override
		public IMMessage createFromParcel(Parcel source) {
			return new IMMessageImpl(source);
		}

		@Override
		public IMMessage[] newArray(int size) {
			return new IMMessageImpl[size];
		}
	};
	/****************************************************************************/
}
