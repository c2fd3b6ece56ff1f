/*
 * Base checked exception that requires each subclass to report an integer error code.
 */
package com.galvovex.im;

/**
 * 异常定义
 *
 */
public abstract class IMException extends Exception {


	private static final long serialVersionUID = 5717313683528304611L;
	
	public abstract int getErrorCode();
	
	
}
