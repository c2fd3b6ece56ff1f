package com.galvovex.imc.chatuidemo;

import android.content.Context;

import com.galvovex.im.Platform;
import com.galvovex.im.model.IMConfiguration;
import com.galvovex.imc.applib.model.HXSDKModel;
import com.galvovex.imc.chatuidemo.db.DbOpenHelper;
import com.galvovex.imc.chatuidemo.db.UserDao;
import com.galvovex.imc.chatuidemo.domain.User;

import java.util.List;
import java.util.Map;

/**
 * The app's IM data: the contacts saved by UserDao, and the chats whose messages post no notice
 * (the IM options groupsOfNotificationDisabled and usersOfNotificationDisabled; null when none).
 */
public class DemoHXSDKModel extends HXSDKModel {

	public DemoHXSDKModel(Context context) {
		super(context);
	}

	/** Groups whose messages post no notice. */
	public List<String> getDisabledGroups() {
		return options().getProperty("groupsOfNotificationDisabled");
	}

	/** Users whose messages post no notice. */
	public List<String> getDisabledIds() {
		return options().getProperty("usersOfNotificationDisabled");
	}

	public Map<String, User> getContactList() {
		return new UserDao(context).getContactList();
	}

	public void closeDB() {
		DbOpenHelper.closeDB();
	}

	private static IMConfiguration options() {
		return Platform.getInstance().getContext().getIMConfiguration();
	}
}
