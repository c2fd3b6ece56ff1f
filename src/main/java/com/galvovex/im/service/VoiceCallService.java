package com.galvovex.im.service;

import com.galvovex.im.IMException;

/**
 * Only makeVoiceCall names a peer; reject, answer and end apply to the call with the other party.
 */
public interface VoiceCallService {
	/**
	 * 发起语音通话请求
	 * @throws IMException
	 */
	public void makeVoiceCall(String username) throws IMException;
	
	/***
	 * 拒绝对方的呼叫
	 * @throws IMException
	 */
	public void rejectCall() throws IMException;
	
	/***
	 * 接受对方的呼叫
	 * @throws IMException
	 */
	public void answerCall() throws IMException;

	/**
	 * 通话结束
	 */
	public void endCall();
}
