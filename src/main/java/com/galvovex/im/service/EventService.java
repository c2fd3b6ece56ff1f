/*
 * Declares a listener registry with event dispatch, plus a per-event store of broadcast action
 * strings that is written by setBroadcastAction and read by getBroadcastAction.
 */
package com.galvovex.im.service;

import com.galvovex.im.Event;
import com.galvovex.im.EventListener;

public interface EventService 
{
	public void registerListener(EventListener listener);
	public void unregisterListener(EventListener listener);
	public void notifyEvent(Event event);
	
	/***
	 * 注册广播后的回调函数的action
	 * @param event
	 * @param action
	 */
	public void setBroadcastAction(String event,String action);
	
	/***
	 * 获取事件event注册广播后的回调函数的action
	 * @param event
	 * @return
	 */
	public String getBroadcastAction(String event);
}
