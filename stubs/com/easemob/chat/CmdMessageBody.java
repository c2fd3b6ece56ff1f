package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the chat SDK's command body: an action name and its parameters.
 */
public class CmdMessageBody extends MessageBody {

	private static final long serialVersionUID = 1L;

	public String action;
	public Map<String, String> params = new HashMap<String, String>();
}
