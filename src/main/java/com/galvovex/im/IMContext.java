package com.galvovex.im;

import com.galvovex.im.model.IMConfiguration;

/**
 * 环信组件上下文对象
 *
 */
public interface IMContext {

	/**
	 * 根据服务名获取服务实现
	 * 
	 * @param name
	 * @return
	 */
	<T> T getService(String name);
	
	/**
	 * 注册服务
	 * 
	 * @param name
	 * @param service
	 */
	<T> void registerService(String name, T service);
	
	/**
	 * 注销服务
	 * 
	 * @param name
	 */
	void unregisterService(String name);
	
	/**
	 * 初始化环信组件
	 */
	void init();
	
	/**
	 * 获取IM配置
	 * 
	 * @return
	 */
	IMConfiguration getIMConfiguration();
	
}
