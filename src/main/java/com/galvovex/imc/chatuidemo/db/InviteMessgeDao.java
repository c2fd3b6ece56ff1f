package com.galvovex.imc.chatuidemo.db;

import android.content.Context;

/**
 * Friend requests on the device. The app keeps none here: its requests come from its server (the
 * new-friends screen), so the friend list's instance holds nothing.
 */
public class InviteMessgeDao {

	public InviteMessgeDao(Context context) {
	}
}
