/*
 * Forwards call rejection, answering and ending to the EaseMob chat manager singleton, rethrowing
 * EaseMobException from reject and answer as IMExceptionImpl so callers deal only with
 * IMException.
 */
package com.galvovex.im.service.impl;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.galvovex.im.IMException;
import com.galvovex.im.impl.IMExceptionImpl;

public class CallServiceImpl {
		public void rejectCall() throws IMException
		{
			try {
				EMChatManager.getInstance().rejectCall();
			} catch (EaseMobException e) {
				throw new IMExceptionImpl(e);
			}
		}

		public void answerCall() throws IMException
		{
			try {
				EMChatManager.getInstance().answerCall();
			} catch (EaseMobException e) {
				throw new IMExceptionImpl(e);
			}
		}

		public void endCall()
		{
			EMChatManager.getInstance().endCall();
		}
}
