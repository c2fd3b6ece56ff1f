/*
 * Holds one global platform in a static field that stays null until a subclass assigns it, and
 * exposes that platform's context and configuration.
 */
package com.galvovex.im;

/**
 * 平台对象
 *
 */
public abstract class Platform {

	protected static Platform instance = null;
	
	public static Platform getInstance() {
		return instance;
	}

	/**
	 * 获取平台上下文
	 * 
	 * @return
	 */
	public abstract IMContext getContext();
	
	/**
	 * 获取平台通用属性
	 * 
	 * @return
	 */
	public abstract AppConfiguration getAppConfiguration();
	
	/**
	 * 初始化平台实例
	 */
	public abstract void init();
	
}
