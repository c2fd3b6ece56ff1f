/*
 * Stores every property in one shared map, so all typed and generic accessors read and write the
 * same entries by key.
 */
package com.galvovex.im.model;

import java.util.HashMap;
import java.util.Map;

public class PropertyInfoImpl implements PropertyInfo{
	
	protected Map<String, Object> properties = new HashMap<String, Object>();

	/**
	 * An absent key unboxes null and throws NullPointerException; a key last set with another type
	 * throws ClassCastException, e.g. after setStringProperty(k, "3").
	 */
	@Override
	public int getIntProperty(String propertyName) {
		return (Integer)this.properties.get(propertyName);
	}

	@Override
	public void setIntProperty(String propertyName, int value) {
		this.properties.put(propertyName, value);
	}

	@Override
	public boolean getBooleanProperty(String propertyName) {
		return (Boolean)this.properties.get(propertyName);
	}

	@Override
	public void setBooleanProperty(String propertyName, boolean value) {
		this.properties.put(propertyName, value);
	}

	@Override
	public String getStringProperty(String propertyName) {
		return (String)this.properties.get(propertyName);
	}

	@Override
	public void setStringProperty(String propertyName, String value) {
		this.properties.put(propertyName, value);
	}

	/**
	 * Unchecked cast: a wrong T only fails where the caller uses the result, and an absent key
	 * returns null.
	 */
	@Override
	public <T> T getProperty(String propertyName) {
		return (T)this.properties.get(propertyName);
	}

	@Override
	public <T> void setProperty(String propertyName, T value) {
		this.properties.put(propertyName, value);
	}
}
