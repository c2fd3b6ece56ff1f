/*
 * Hosts the three bottom tabs and keeps the signed-in session alive around them. On creation it
 * registers for chat disconnect events and the sign-out broadcast, configures the object storage
 * service, starts network location updates, builds the tabs and logs in to chat. A chat login is
 * tried again on every resume until the chat helper reports it is logged in. A successful login
 * reloads groups, conversations and contacts into memory and the local database. onDestroy undoes
 * the receiver, listener and location registrations.
 */
package com.zaltetia.android.ipolice.vm;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.util.OSSToolKit;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.LocationSource;
import com.easemob.chat.EMChatManager;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.vm.discover.DiscoverFragment;
import com.zaltetia.android.ipolice.vm.index.IndexFragment;
import com.zaltetia.android.ipolice.vm.my.MyFragment;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;
import com.zaltetia.android.ipolice.vm.user.UserReceiver;
import com.galvovex.im.Event;
import com.galvovex.im.EventListener;
import com.galvovex.im.IMException;
import com.galvovex.im.Platform;
import com.galvovex.im.service.ChatService;
import com.galvovex.im.service.EventService;
import com.galvovex.im.service.FriendService;
import com.galvovex.im.service.GroupService;
import com.galvovex.im.service.InstanceService;
import com.galvovex.im.service.LoginService;
import com.galvovex.im.service.UserService;
import com.galvovex.im.util.LogService;
import com.galvovex.im.util.Logger;
import com.galvovex.imc.chatuidemo.DemoApplication;
import com.galvovex.imc.chatuidemo.DemoHXSDKHelper;
import com.galvovex.imc.chatuidemo.db.UserDao;
import com.galvovex.imc.chatuidemo.domain.User;
import com.galvovex.imc.chatuidemo.utils.TextFormater;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 主页面
 * 
 */
public class MainActivity extends FragmentActivity implements LocationSource,
		AMapLocationListener {

	private FragmentTabHost mFTHost;
	private OnLocationChangedListener mListener;
	private LocationManagerProxy mLocationManagerProxy;

	private TabWidget mTWidget;
	/**
	 * Index of the last tab the user was allowed to stay on, used to undo a refused switch to the
	 * "我的" tab.
	 */
	private int currentTab;
	private UserReceiver userReceiver;
	/**
	 * Chat disconnect events may be delivered off the main thread, so the handler switches to the
	 * UI thread before showing a toast and starting activities. The first event parameter is read
	 * as an Integer error code.
	 */
	private EventListener disconnectedListener = new EventListener() {

		@Override
		public int getEventNotified() {
			return Event.CONNECTION_DISCONNECTED;
		}

		@Override
		public void onEvent(Event event) {
			final int error = (Integer) event.getParams()[0];
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Codes -1023 and -1014 both lead to the forced sign-out; any other code is
					// ignored.
					if (error == -1023) {
						doLoginOther();
						return;
					}
					if (error == -1014) {
						doLoginOther();
						return;
					}
				}

			});

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		UmengUpdateAgent.setUpdateOnlyWifi(false); // 非Wi-Fi网络下也提醒更新
		UmengUpdateAgent.update(this);// 检测更新

		// initView must run before initData, because initData adds tabs to the tab host that
		// initView sets up.
		initBoot();
		initView();
		initData();
		initEvent();
	}

	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first back
	 * press always shows the hint.
	 */
	private long exitTime;
	private Logger logger = null;

	private void initView() {
		mFTHost = findViewById(R.id.tab_host);
		// setup has to happen before any addTab call; fragments are placed in the real_tab_content
		// container.
		mFTHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
		mTWidget = mFTHost.getTabWidget();
		mTWidget.setStripEnabled(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mTWidget.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
		}

		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// Requests "lbs" fixes every 5000 ms or after a minimum distance of 15, with this activity
		// as listener. GPS is then switched off for the proxy.
		mLocationManagerProxy.requestLocationData("lbs", 5 * 1000,
				15, MainActivity.this);
		mLocationManagerProxy.setGpsEnable(false);
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Coordinates are stored only when the fix has error code 0; longitude goes to X and
		// latitude to Y.
		if (amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {
			Double geoLat = amapLocation.getLatitude();
			Double geoLng = amapLocation.getLongitude();
			MyApplication.getMapEntity().setMapPositionX(geoLng);
			MyApplication.getMapEntity().setMapPositionY(geoLat);
		}

		// For a non-GPS fix, the "desc" extra and the city are stored together, and only when the
		// fix carries an extras bundle.
		if (amapLocation != null && !amapLocation.getProvider().equals("gps")) {
			Bundle locBundle = amapLocation.getExtras();
			String city = amapLocation.getCity();
			if (locBundle != null) {
				String desc = locBundle.getString("desc");
				MyApplication.getMapEntity().setName(desc);
				MyApplication.getMapEntity().setCity(city);
			}
		}

	}

	/**
	 * Ties this activity to sign-out in two ways: IM disconnect events and the
	 * "receiver_action_out_login" broadcast, which calls finish(). The listener and the receiver
	 * are unregistered in onDestroy.
	 */
	private void initBoot() {
		EventService eventService = Platform.getInstance()
				.getContext().getService(EventService.class.getName());
		eventService.registerListener(disconnectedListener);
		userReceiver = new UserReceiver(new UserReceiver.UserCallBack() {

			@Override
			public void userDo() {
				finish();
			}
		});
		IntentFilter intentFilter = new IntentFilter(
				"receiver_action_out_login");
		registerReceiver(userReceiver, intentFilter);

		OSSService ossService = OSSServiceProvider.getService();
		// 设置上下文
		ossService.setApplicationContext(getApplicationContext());
		// 设置HostId
		ossService.setGlobalDefaultHostId("oss-cn-qingdao.aliyuncs.com");
		// 设置认证方式，目前为明文设置
		ossService.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);

		// 设置token获取回调
		ossService.setGlobalDefaultTokenGenerator(new TokenGenerator() {

			@Override
			public String generateToken(String httpMethod, String md5,
					String type, String date, String xoss,
					String resource) {

				// token使用OSSToolKit中的generateToken方法生成
				String content = httpMethod + "\n" + md5 + "\n" + type + "\n"
						+ date + "\n" + xoss + resource;
				// The signed content joins the method, MD5, type and date with newlines, then
				// appends the OSS headers and the resource with no separator between them.
				return OSSToolKit.generateToken("YOUR_OSS_ACCESS_KEY_ID",
						"YOUR_OSS_ACCESS_KEY_SECRET", content);
			}
		});

		// Sets the service's clock from device time in whole seconds, for example 12,345 ms
		// becomes 12 s.
		ossService.setCustomStandardTimeWithEpochSec(System
				.currentTimeMillis() / 1000);

		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectTimeout(15 * 1000); // 设置全局默认连接超时时间
		conf.setSocketTimeout(15 * 1000); // 设置全局默认socket超时时间
		conf.setMaxConnections(50); // 设置全局默认最大的并发请求数
		ossService.setClientConfiguration(conf);

	}

	private void initEvent() {
		
	}

	private void initData() {
		// Each tab gets a Bundle whose "key" is its label; the tab host creates the fragment class
		// the first time the tab is shown.
		Bundle indexBundle = new Bundle();
		indexBundle.putString("key", "首页");
		mFTHost.addTab(mFTHost.newTabSpec("Tab1").setIndicator(
				indicator(R.drawable.tab_index, "首页")), IndexFragment.class,
				indexBundle);

		Bundle discoverBundle = new Bundle();
		discoverBundle.putString("key", "发现");
		mFTHost.addTab(mFTHost.newTabSpec("Tab2").setIndicator(
				indicator(R.drawable.tab_discover, "发现")),
				DiscoverFragment.class, discoverBundle);

		Bundle myBundle = new Bundle();
		myBundle.putString("key", "我的");
		mFTHost.addTab(mFTHost.newTabSpec("Tab3").setIndicator(
				indicator(R.drawable.tab_my, "我的")), MyFragment.class, myBundle);

		mFTHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Only "Tab3" is guarded. When no user is logged in, the login screen opens and
				// the tab host jumps back to the remembered tab, so currentTab changes only on
				// accepted switches.
				if ("Tab3".equals(tabId)) {
					if (!MyApplication.isLoggedIn()) {
						startActivity(new Intent(MainActivity.this,
								LoginActivity.class));
						mFTHost.setCurrentTab(currentTab);
					} else {
						currentTab = mFTHost.getCurrentTab();
					}
				} else {
					currentTab = mFTHost.getCurrentTab();
				}

			}
		});

		// loginIM also runs in onResume, so one creation calls it twice; the isLogined check stops
		// a second login.
		loginIM();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loginIM();
	}

	private void loginIM() {
		if (DemoHXSDKHelper.getInstance().isLogined()) {
			// 不需要重新登录
			Log.e("环信。。。。。。", "不需要登录");
		} else {
			final String username = MyApplication
					.getSharedValue(MyApplication.SharedGet.uid);
			final String password = MyApplication
					.getSharedValue(MyApplication.SharedGet.password);
			// Both stored values must be non-null and non-empty. Otherwise no login is attempted
			// and nothing is reported.
			if (username != null && password != null && username.length() > 0
					&& password.length() > 0) {
				LoginService loginService = Platform
						.getInstance().getContext()
						.getService(LoginService.class.getName());
				loginService.login(username, password, new com.galvovex.im.Callback() {

					@Override
					public void onSuccess() {
						DemoApplication.getInstance().setUserName(username);
						DemoApplication.getInstance().setPassword(password);

						// 加载所有本地群和会话
						try {

							// Any exception while loading groups, conversations or contacts logs
							// the user out of chat and shows a failure toast on the UI thread. It
							// returns before the nickname update.
							GroupService groupService = Platform
									.getInstance().getContext()
									.getService(GroupService.class.getName());
							groupService.updateAllGroups();
							
							
							ChatService chatService = Platform
									.getInstance().getContext()
									.getService(ChatService.class.getName());
							
							Log.e("环信。。。。", "登录成功");
							chatService.updateAllConversations();
							processContactsAndGroups();

						} catch (Exception e) {
							e.printStackTrace();
							// 取好友或者群聊失败
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									DemoApplication.getInstance().logout(null);
									Toast.makeText(
											getApplicationContext(),
											R.string.login_failure_failed,
											Toast.LENGTH_LONG).show();
								}
							});
							return;
						}

						// 更新用户的最新昵称
						UserService userService = Platform
								.getInstance().getContext()
								.getService(UserService.class.getName());
						InstanceService instanceService = Platform
								.getInstance().getContext()
								.getService(InstanceService.class.getName());
						// A failed nickname update is only logged.
						boolean updatenick = userService.updateUserNick(
								instanceService.getCurrentUser(),
								DemoApplication.currentUserNick.trim());
						if (!updatenick) {
							Log.e("环信。。。", "update current user nick fail");
						}
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						Log.e("环信。。。。。", "登录失败"+message);
					}
				});
			}

		}

	}


	/**
	 * 下线通知
	 */
	private void doLoginOther() {
		// 提示用户账号已在其他设备登陆，并跳转到登录页
		ToastUtils.show(this, "您的账号已经在其他设备上登陆");

		// The stored credentials are cleared by writing empty strings. The chat session is then
		// logged out, the "finishxx" broadcast goes to screens listening for it, and the login
		// screen replaces this activity.
		MyApplication.getPreferenceHelper().putString("token", "");
		MyApplication.getPreferenceHelper().putString("passWord", "");
		MyApplication.getPreferenceHelper().putString("userName", "");
		MyApplication.getPreferenceHelper().putString("nickName", "");
		MyApplication.getPreferenceHelper().putString("uid", "");

		EMChatManager.getInstance().logout();
		Intent intentFinish = new Intent();
		intentFinish.setAction("finishxx");
		sendBroadcast(intentFinish);
		Intent intent = new Intent(MainActivity.this, LoginActivity.class);
		startActivity(intent);
		MainActivity.this.finish();

	}


	/**
	 * 自定义tabWidget item
	 * 
	 * @param resId
	 * @param name
	 * @return
	 */
	private View indicator(int resId, String name) {
		// The view is inflated without a parent; the tab host attaches it as the indicator.
		View tabView = getLayoutInflater().inflate(R.layout.common_tab_view, null);

		ImageView ivTabImage = tabView.findViewById(R.id.iv_tabImage);
		ivTabImage.setImageResource(resId);

		TextView textView = tabView.findViewById(R.id.tv_tab_name);
		textView.setText(name);
		return tabView;
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {

	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// The proxy field is nulled after destroy, so a later call only clears the listener.
		mListener = null;
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
		mLocationManagerProxy = null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * Rebuilds the contact list on each login. Every friend username becomes a User with a
	 * grouping header, and two fixed entries are added under the keys "item_new_friends" and
	 * "item_groups", replacing any friend with the same username. The map is stored in memory and
	 * in the database before the black list and groups are refreshed. Any IMException goes to the
	 * caller's catch in loginIM.
	 */
	private void processContactsAndGroups() throws IMException {
		// 每次登陆都去获取好友username
		FriendService friendService = Platform.getInstance()
				.getContext().getService(FriendService.class.getName());
		List<String> usernames = friendService.getAllFriends();
		if (getLogger().isDebugEnable()) {
			getLogger().debug("contacts size: " + usernames.size());
		}
		Map<String, User> userlist = new HashMap<String, User>();
		for (String username : usernames) {
			User user = new User();
			user.setStringProperty("username", username);
			setUserHearder(username, user);
			userlist.put(username, user);
		}
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setStringProperty("username", "item_new_friends");
		String newFriendsNick = getResources().getString(
				R.string.Application_and_notify);
		newFriends.setStringProperty("nick", newFriendsNick);
		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String groupNick = getResources().getString(R.string.group_chat);
		groupUser.setStringProperty("username", "item_groups");
		groupUser.setStringProperty("nick", groupNick);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 存入内存
		DemoApplication.getInstance().setContactList(userlist);
		System.out.println("----------------"+userlist.values().toString());
		// 存入db
		UserDao dao = new UserDao(MainActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);

		// 获取黑名单列表
		friendService.updateAllBlackList();
		GroupService groupService = Platform.getInstance()
				.getContext().getService(GroupService.class.getName());
		groupService.updateAllGroups();
	}



	/**
	 * The logger is looked up lazily and cached. If the lookup fails, the failure is logged, null
	 * is returned and the lookup is tried again on the next call.
	 */
	protected Logger getLogger() {
		if (logger != null) {
			return logger;
		}
		LogService service = Platform.getInstance()
				.getContext().getService(LogService.class.getName());
		try {
			logger = service.getLogger("roster");
		} catch (IMException e) {
			Log.d("roster", "failed to get logger");
		}
		return logger;
	}

	/**
	 * Picks the index header used to group contacts. The nick is used when it is non-empty,
	 * otherwise the name. "item_new_friends" gets an empty header, a leading digit gives "#", and
	 * anything else takes the first character through TextFormater, upper-cased. If that result
	 * does not start with a letter a–z, the header becomes "#".
	 */
	protected void setUserHearder(String username, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getName();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(TextFormater.getInstance()
					.get(headerName.substring(0, 1)).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		deactivate();
		// These undo the receiver and the event listener that initBoot registered.
		unregisterReceiver(userReceiver);
		((EventService) Platform.getInstance().getContext()
				.getService(EventService.class.getName()))
				.unregisterListener(disconnectedListener);
		deactivate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Non-back keys always go to default handling. A back press more than 2000 ms after the
		// last hint shows the hint again; one within 2000 ms falls through to default handling.
		// For example, presses 1.5 s apart exit, while presses 3 s apart only show the hint twice.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& ((System.currentTimeMillis() - exitTime) > 2000)) {
			ToastUtils.show(this, "再按一次退出程序~");
			exitTime = System.currentTimeMillis();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
