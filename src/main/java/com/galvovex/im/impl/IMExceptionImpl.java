/*
 * Wraps an SDK exception and delegates the error code, messages, cause and stack trace to it. With
 * no wrapped exception, the code is 0, the messages are empty and the other methods return null or
 * do nothing.
 */
package com.galvovex.im.impl;

import com.easemob.exceptions.EaseMobException;
import com.galvovex.im.IMException;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 异常定义类扩展
 *
 */
public class IMExceptionImpl extends IMException
{

	private static final long serialVersionUID = 1L;

	
	private EaseMobException e;
	
	public IMExceptionImpl(EaseMobException e){
		this.e = e;
	}
	
	@Override
	public int getErrorCode()
	{
		return e!=null?e.getErrorCode():0;
		
	}
	
	@Override
	public Throwable fillInStackTrace() {
		// Throwable's constructor calls this method before e is assigned, so that first call
		// returns null and no trace of this wrapper is recorded.
		return e!=null?e.fillInStackTrace():null;
	}

	@Override
	public Throwable getCause() {
		return e!=null?e.getCause():null;
	}

	@Override
	public String getLocalizedMessage() {
		return e!=null?e.getLocalizedMessage():"";
	}

	@Override
	public String getMessage() {
		return e!=null?e.getMessage():"";
	}

	@Override
	public StackTraceElement[] getStackTrace() {
		return e!=null?e.getStackTrace():null;
	}

	@Override
	public Throwable initCause(Throwable throwable) {
		// Sets the cause on the wrapped exception, not on this object.
		return e!=null?e.initCause(throwable):null;
	}

	@Override
	public void printStackTrace() {
		if(e!=null)
		e.printStackTrace();
	}

	@Override
	public void printStackTrace(PrintStream err) {
		if(e!=null)
		e.printStackTrace(err);
	}

	@Override
	public void printStackTrace(PrintWriter err) {
		if(e!=null)
		e.printStackTrace(err);
	}

	@Override
	public void setStackTrace(StackTraceElement[] trace) {
		if(e!=null)
			e.setStackTrace(trace);
	}

	@Override
	public String toString() {
		return e!=null?e.toString():"";
	}

}
