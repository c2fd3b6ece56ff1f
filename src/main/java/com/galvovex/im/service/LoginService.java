package com.galvovex.im.service;

import com.galvovex.im.Callback;

/**
 * login declares no exception; success or failure reaches the caller only through the callback.
 */
public interface LoginService {
	/**
	 * 判断是否已登录
	 * @return
	 */
	public boolean isLoggedIn();
	/**
	 * 登录
	 * @param userName
	 * @param password
	 * @param callback
	 */
	public void login(String userName, String password, Callback callback);
	/**
	 * 登出
	 */
	public void logout();
	
	/**
	 * 登出
	 * @param callback
	 */
	public void logout(Callback callback);
	
	
}
