/*
 * An empty subclass of the SDK's StartServiceReceiver that adds and overrides nothing.
 */
package com.galvovex.im.service.impl;

public class StartServiceReceiver extends
        com.easemob.chat.StartServiceReceiver {
}
