/*
 * An empty subclass of the SDK's EMChatService that adds and overrides nothing.
 */
package com.galvovex.im.service.impl;

import com.easemob.chat.EMChatService;

public class IMChatService extends EMChatService {
}
