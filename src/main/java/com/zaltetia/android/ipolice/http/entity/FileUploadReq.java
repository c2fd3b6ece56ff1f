/*
 * Request holder with two String fields, an access key id and a file key. Both stay null until
 * their setters are called.
 */
package com.zaltetia.android.ipolice.http.entity;

public class FileUploadReq {

	private String OSSAccessKeyId;
	/**
	 * 文件名
	 */
	private String key;

	public String getOSSAccessKeyId() {
		return OSSAccessKeyId;
	}

	public void setOSSAccessKeyId(String oSSAccessKeyId) {
		OSSAccessKeyId = oSSAccessKeyId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
