/*
 * Key-value access to named attributes, with typed int, boolean and String accessors plus generic
 * ones whose result type the caller chooses.
 */
package com.galvovex.im.model;

public interface PropertyInfo {

	int getIntProperty(String propertyName);
	
	void setIntProperty(String propertyName, int value);
	
	boolean getBooleanProperty(String propertyName);
	
	void setBooleanProperty(String propertyName, boolean value);
	
	String getStringProperty(String propertyName);
	
	void setStringProperty(String propertyName, String value);
	
	<T> T getProperty(String propertyName);
	
	<T> void setProperty(String propertyName, T value);
}
