package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Stand-in for the chat SDK's contact: an account's id, user name and nick. It travels in a Parcel
 * as a serialized object.
 */
public class EMContact implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	protected String username;
	protected String nick;

	public EMContact(String username) {
		this.username = username;
	}

	public String getEid() {
		return username;
	}

	public String getUsername() {
		return username;
	}

	public String getNick() {
		return nick;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<EMContact> CREATOR = new Parcelable.Creator<EMContact>() {
		@Override
		public EMContact createFromParcel(Parcel source) {
			return (EMContact) source.readSerializable();
		}

		@Override
		public EMContact[] newArray(int size) {
			return new EMContact[size];
		}
	};
}
