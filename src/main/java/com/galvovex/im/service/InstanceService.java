package com.galvovex.im.service;

import com.galvovex.im.Callback;
import com.galvovex.im.IMException;

/**
 * createAccount reports failure by throwing. uploadLog declares no exception, so its outcome
 * arrives only through the callback.
 */
public interface InstanceService {
	
	/**
	 * 注册用户
	 * @param userName
	 * @param password
	 * @throws IMException
	 */
	public void createAccount(String userName, String password) throws IMException;
	
	public String getCurrentUser();

	/**
	 * 设置应用已初始化
	 */
	public void setAppInited();

	/**
	 * 上传日志
	 */
	public void uploadLog(Callback callback);
	
	/***
	 * 测试Android设备是否已经登录到IM服务器
	 * @return true表示登录，否则未登录
	 */
	public boolean isConnected();

	public void activityResumed();
	
}
