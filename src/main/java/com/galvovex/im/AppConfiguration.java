/*
 * Names the two property keys that the platform's AppConfiguration implementation reads and
 * writes.
 */
package com.galvovex.im;

import com.galvovex.im.model.PropertyInfo;

/**
 * 属性列表：<br/>
 * 　　环信内部批量测试模式:env_mode<br/>
 *  　调试模式：debug_mode<br/>
 *
 */
public interface AppConfiguration extends PropertyInfo {
	
	static final String ENV_MODE = "env_mode";
	
	static final String DEBUG_MODE = "debug_mode";
}
