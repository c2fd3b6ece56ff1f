package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Stand-in for the chat SDK's message body (the base of every kind). Bodies travel in a Parcel as
 * serialized objects; the one CREATOR here serves every subclass.
 */
public abstract class MessageBody implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	public static final Parcelable.Creator<MessageBody> CREATOR = new Parcelable.Creator<MessageBody>() {
		@Override
		public MessageBody createFromParcel(Parcel source) {
			return (MessageBody) source.readSerializable();
		}

		@Override
		public MessageBody[] newArray(int size) {
			return new MessageBody[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}
}
