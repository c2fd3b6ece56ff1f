package com.galvovex.imc.applib.controller;

import android.content.Context;

import com.galvovex.im.Callback;
import com.galvovex.im.Event;
import com.galvovex.im.EventListener;
import com.galvovex.im.Platform;
import com.galvovex.im.service.EventService;
import com.galvovex.im.service.LoginService;
import com.galvovex.imc.applib.model.HXNotifier;
import com.galvovex.imc.applib.model.HXSDKModel;

/**
 * The app's side of the IM layer: the model, the new-message notifier, the listeners and the
 * signed-in IM user. The one instance is the subclass the application builds; onInit needs the IM
 * platform (com.galvovex.im.Platform) set up first, as the listeners join its services.
 */
public abstract class HXSDKHelper {

	/** Error of a disconnect: the account signed in on another device. */
	private static final int ERROR_CONNECTION_CONFLICT = -1014;
	/** Error of a disconnect: the account was removed. */
	private static final int ERROR_USER_REMOVED = -1023;

	private static HXSDKHelper me;

	protected Context appContext;
	protected HXSDKModel hxModel;
	private HXNotifier notifier;
	private String hxId;
	private String password;

	protected HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public synchronized void onInit(Context context) {
		appContext = context;
		hxModel = createModel();
		initHXOptions();
		notifier = createNotifier().init(appContext);
		notifier.setNotificationInfoProvider(getNotificationListener());
		initListener();
	}

	protected abstract HXSDKModel createModel();

	/** Where a subclass sets the SDK's options; the defaults are kept here. */
	protected void initHXOptions() {
	}

	protected HXNotifier createNotifier() {
		return new HXNotifier();
	}

	protected abstract HXNotifier.HXNotificationInfoProvider getNotificationListener();

	/** The session ended by the cloud leads to onConnectionConflict or onCurrentAccountRemoved. */
	protected void initListener() {
		EventService eventService = Platform.getInstance().getContext()
				.getService(EventService.class.getName());
		eventService.registerListener(new EventListener() {
			@Override
			public int getEventNotified() {
				return Event.CONNECTION_DISCONNECTED;
			}

			@Override
			public void onEvent(Event event) {
				int error = (Integer) event.getParams()[0];
				if (error == ERROR_CONNECTION_CONFLICT) {
					onConnectionConflict();
				} else if (error == ERROR_USER_REMOVED) {
					onCurrentAccountRemoved();
				}
			}
		});
	}

	protected abstract void onConnectionConflict();

	protected abstract void onCurrentAccountRemoved();

	public HXNotifier getNotifier() {
		return notifier;
	}

	public HXSDKModel getModel() {
		return hxModel;
	}

	public boolean isLogined() {
		return loginService().isLoggedIn();
	}

	/** The signed-in IM user, null before sign-in and after logout. */
	public String getHXId() {
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** Signs out of IM; the stored user is forgotten before the callback hears of success. */
	public void logout(final Callback callback) {
		loginService().logout(new Callback() {
			@Override
			public void onSuccess() {
				hxId = null;
				password = null;
				callback.onSuccess();
			}

			@Override
			public void onProgress(int progress, String status) {
				callback.onProgress(progress, status);
			}

			@Override
			public void onError(int code, String error) {
				callback.onError(code, error);
			}
		});
	}

	private static LoginService loginService() {
		return Platform.getInstance().getContext().getService(LoginService.class.getName());
	}
}
