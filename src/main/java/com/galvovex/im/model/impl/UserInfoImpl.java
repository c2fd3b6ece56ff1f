/*
 * Wraps an EMContact as a UserInfo that can cross Android component boundaries as a Parcelable:
 * writeToParcel stores the contact as a nested parcelable and CREATOR rebuilds it through the
 * Parcel constructor. Only the identity getters work; every property accessor throws.
 */
package com.galvovex.im.model.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.EMContact;
import com.galvovex.im.model.UserInfo;

public class UserInfoImpl implements UserInfo, Parcelable{

	/**
	 * Typed to UserInfo yet hands out UserInfoImpl objects and arrays, so unparcelled values can
	 * be used through either type.
	 */
	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>(){

		@Override
		public UserInfo createFromParcel(Parcel source) {
			
			return new UserInfoImpl(source);
		}

		@Override
		public UserInfo[] newArray(int size) {

			return new UserInfoImpl[size];
		}
		
	};
	
	private EMContact contact;
	
	public UserInfoImpl(EMContact contact){
		this.contact = contact;
	}
	
	/**
	 * Must read exactly what writeToParcel writes, one parcelable, using EMContact's class loader
	 * so the contact's class can be found when unparcelling.
	 */
	public UserInfoImpl(Parcel source) {
		this.contact = source.readParcelable(EMContact.class.getClassLoader());
	}

	/**
	 * Property storage is not supported for contacts; each of these accessors throws
	 * RuntimeException regardless of the name.
	 */
	@Override
	public int getIntProperty(String propertyName) {
		throw new RuntimeException("not supported");
	}

	@Override
	public void setIntProperty(String propertyName, int value) {
		throw new RuntimeException("not supported");
		
	}

	@Override
	public boolean getBooleanProperty(String propertyName) {
		throw new RuntimeException("not supported");
	}

	@Override
	public void setBooleanProperty(String propertyName, boolean value) {
		throw new RuntimeException("not supported");
		
	}

	@Override
	public String getStringProperty(String propertyName) {
		throw new RuntimeException("not supported");
	}

	@Override
	public void setStringProperty(String propertyName, String value) {
		throw new RuntimeException("not supported");
		
	}

	@Override
	public <T> T getProperty(String propertyName) {
		throw new RuntimeException("not supported");
	}

	@Override
	public <T> void setProperty(String propertyName, T value) {
		throw new RuntimeException("not supported");
		
	}

	@Override
	public String getId() {
		return contact.getEid();
	}

	@Override
	public String getName() {
		return contact.getUsername();
	}

	@Override
	public String getNick() {
		return contact.getNick();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(contact, flags);
	}
}
