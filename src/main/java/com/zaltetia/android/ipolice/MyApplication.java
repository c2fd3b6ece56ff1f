/*
 * Initializes process-wide libraries when the application starts, then acts as a static registry.
 * It holds lazily created PreferenceHelper, HttpClient and MapEntity instances and offers lookups
 * of stored user values by enum key. onCreate stores the application context in a static field
 * that the lazy getters pass to their constructors, so those getters must not run before onCreate.
 */
package com.zaltetia.android.ipolice;

import android.content.Context;

import cn.trinea.android.common.configure.Config;
import cn.trinea.android.common.exception.CrashHandler;
import cn.trinea.android.common.util.PreferenceHelper;
import cn.trinea.android.common.util.StringUtils;

import com.zaltetia.android.ipolice.http.HttpClient;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.galvovex.imc.chatuidemo.DemoApplication;
import com.hik.mcrsdk.MCRSDK;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class MyApplication extends DemoApplication {

	private static HttpClient httpClient;
	private static PreferenceHelper preferenceHelper;

	private static MapEntity mapEntity;

	/**
	 * Null until onCreate assigns it; whatever it holds at first use is passed to PreferenceHelper
	 * and HttpClient.
	 */
	private static Context context;

	@Override

	public void onCreate() {
		super.onCreate();
		Config.PREFERENCE_NAME = "ipolice";
		context = this;
		initImageLoader(context);

		MCRSDK.init();
		RtspClient.initLib();
		MCRSDK.setPrint(1,null);

		// 异常收集模块初始化
		CrashHandler crashHandler = CrashHandler.getInstance();
		// Given the application itself as its context.
		crashHandler.init(this);
	}

	private static void initImageLoader(Context context) {
		StorageUtils.getCacheDirectory(context);
		// Settings are 5 loader threads, a memory cache of 10 * 1024 * 1024 = 10,485,760 bytes, a
		// disk cache of 50 * 1024 * 1024 = 52,428,800 bytes, and LIFO order, so the most recent
		// request loads first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(5)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(10 * 1024 * 1024))
				.memoryCacheSize(10 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	public static PreferenceHelper getPreferenceHelper() {
		// Creation runs under the class lock, so concurrent first calls build a single helper;
		// getHttpClient and getMapEntity use the same lock.
		synchronized (MyApplication.class) {
			if (preferenceHelper == null) {
				preferenceHelper = new PreferenceHelper(context);
			}
		}
		return preferenceHelper;
	}

	public static HttpClient getHttpClient() {
		synchronized (MyApplication.class) {
			if (httpClient == null) {
				httpClient = new HttpClient(context);
			}
		}
		return httpClient;
	}

	public enum SharedGet {
		token, username, password, phone, uid, login, avatar
	};

	public static String getSharedValue(SharedGet key) {
		String value = "";
		// Each key reads its own preference name and returns "" when unset; login reads
		// "login_username", not the "userName" key that username reads.
		switch (key) {
		case token:
			value = getPreferenceHelper().getString("token", "");
			break;
		case username:
			value = getPreferenceHelper().getString("userName", "");
			break;
		case password:
			value = getPreferenceHelper().getString("passWord", "");
			break;
		case phone:
			value = getPreferenceHelper().getString("phone", "");
			break;
		case uid:
			value = getPreferenceHelper().getString("uid", "");
			break;
		case avatar:
			value = getPreferenceHelper().getString("user_avatar", "");
			break;
		case login:
			value = getPreferenceHelper().getString("login_username", "");
			break;
		default:
			break;
		}
		return value;
	}

	public synchronized static MapEntity getMapEntity() {
		if (mapEntity == null) {
			mapEntity = new MapEntity();
		}
		return mapEntity;
	}

	/**
	 * 
	 * 描述：登录判断.
	 */
	public static boolean isLoggedIn() {
		// True only when both the stored login name and password are non-empty; the token is not
		// consulted.
		return !StringUtils.isEmpty(getSharedValue(SharedGet.login))
				&& !StringUtils.isEmpty(getSharedValue(SharedGet.password));
	}

	public static void login() {
		// Does nothing without stored credentials; otherwise it resends them with a new
		// HttpHandler on each call.
		if (isLoggedIn()) {
			getHttpClient()
					.login(getSharedValue(SharedGet.login),
							getSharedValue(SharedGet.password),
							new HttpHandler());
		}
	}

	/**
	 * Mutable holder for a map position, name and city, shared through getMapEntity; its setters
	 * take no lock.
	 */
	public static class MapEntity {

		private double mapPositionX;
		private double mapPositionY;
		private String name;
		private String city;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public double getMapPositionX() {
			return mapPositionX;
		}

		public void setMapPositionX(double mapPositionX) {
			this.mapPositionX = mapPositionX;
		}

		public double getMapPositionY() {
			return mapPositionY;
		}

		public void setMapPositionY(double mapPositionY) {
			this.mapPositionY = mapPositionY;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

}
