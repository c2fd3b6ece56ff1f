package com.galvovex.im;

/**
 * IMPlatform通知对象
 *
 */
public interface EventListener {

	/**
	 * 获取感兴趣事件类型
	 * 
	 * @return
	 */
	int getEventNotified();
	
	/**
	 * 接收到事件通知
	 * 
	 * @param event
	 */
	void onEvent(Event event);
	
}
