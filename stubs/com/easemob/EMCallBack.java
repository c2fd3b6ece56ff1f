package com.easemob;

/**
 * Stand-in for the chat SDK's completion callback (the chat and sign-in cloud service is not
 * available here; see com.easemob.chat.ChatCloud).
 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
