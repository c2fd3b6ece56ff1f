package com.galvovex.imc.chatuidemo.domain;

import com.galvovex.im.model.PropertyInfoImpl;
import com.galvovex.im.model.UserInfo;

/**
 * A contact: its IM user name ("username", also its id), its nick ("nick", may be unset) and the
 * index letter of the contact list (header).
 */
public class User extends PropertyInfoImpl implements UserInfo {

	private String header;

	@Override
	public String getId() {
		return getName();
	}

	@Override
	public String getName() {
		return getStringProperty("username");
	}

	@Override
	public String getNick() {
		return getStringProperty("nick");
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
