/*
 * Keeps a name-to-object service registry and the IM configuration for the Android app. init first
 * initialises the chat SDK with the OS context, then registers one implementation per service
 * interface. Each is keyed by that interface's fully qualified class name, so getService returns
 * null for those names until init has run. Callers may register, replace or remove entries at any
 * time, and the map tolerates concurrent access.
 */
package com.galvovex.im.impl;

import android.content.Context;

import com.easemob.chat.EMChat;
import com.galvovex.im.IMContext;
import com.galvovex.im.model.IMConfiguration;
import com.galvovex.im.service.ChatService;
import com.galvovex.im.service.CloudService;
import com.galvovex.im.service.EventService;
import com.galvovex.im.service.FriendService;
import com.galvovex.im.service.GroupService;
import com.galvovex.im.service.InstanceService;
import com.galvovex.im.service.LoginService;
import com.galvovex.im.service.MessageService;
import com.galvovex.im.service.UserService;
import com.galvovex.im.service.VideoCallService;
import com.galvovex.im.service.VideoProcessorService;
import com.galvovex.im.service.VoiceCallService;
import com.galvovex.im.service.impl.ChatServiceImpl;
import com.galvovex.im.service.impl.CloudServiceImpl;
import com.galvovex.im.service.impl.EventServiceImpl;
import com.galvovex.im.service.impl.FriendServiceImpl;
import com.galvovex.im.service.impl.GroupServiceImpl;
import com.galvovex.im.service.impl.InstanceServiceImpl;
import com.galvovex.im.service.impl.LoginServiceImpl;
import com.galvovex.im.service.impl.MessageServiceImpl;
import com.galvovex.im.service.impl.UserServiceImpl;
import com.galvovex.im.service.impl.VideoCallServiceImpl;
import com.galvovex.im.service.impl.VideoProcessorServiceImpl;
import com.galvovex.im.service.impl.VoiceCallServiceImpl;
import com.galvovex.im.util.EMLogService;
import com.galvovex.im.util.LogService;
import com.galvovex.im.util.PathUtilService;
import com.galvovex.im.util.PathUtilServiceImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 组件上下文对象
 * 
 */
public class IMContextImpl implements IMContext {
	/**
	 * 环信配置对象
	 */
	private IMConfiguration imConfiguration = new IMConfigurationImpl();

	/**
	 * 服务注册表
	 */
	private Map<String, Object> services = new ConcurrentHashMap<String, Object>();

	/**
	 * 操作系统上下文
	 */
	private final Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public IMContextImpl(Context context) {
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	public <T> T getService(String name) {
		// Returns null for an unregistered name. Because the cast is unchecked, a wrong target
		// type fails with ClassCastException at the caller's assignment, not here.
		return (T) services.get(name);
	}

	public <T> void registerService(String name, T service) {
		// Replaces any service already registered under the name; ConcurrentHashMap rejects a null
		// name or service with NullPointerException.
		services.put(name, service);
	}

	public void unregisterService(String name) {
		services.remove(name);
	}

	public void init() {
		// 初始化通信框架
		EMChat.getInstance().init(this.context);

		// Runs after the SDK is initialised; calling init again builds fresh instances that
		// replace the registered ones.
		initServices();
	}

	/**
	 * 初始化各类扩展通道
	 */
	private void initServices() {
		/**
		 * 注册各类扩展通道
		 */
		registerService(ChatService.class.getName(), new ChatServiceImpl());
		registerService(CloudService.class.getName(), new CloudServiceImpl());
		// EventServiceImpl is the only service here that is given the OS context.
		registerService(EventService.class.getName(), new EventServiceImpl(
				this.context));
		registerService(FriendService.class.getName(), new FriendServiceImpl());
		registerService(GroupService.class.getName(), new GroupServiceImpl());
		registerService(InstanceService.class.getName(),
				new InstanceServiceImpl());
		registerService(LoginService.class.getName(), new LoginServiceImpl());
		registerService(MessageService.class.getName(),
				new MessageServiceImpl());
		registerService(UserService.class.getName(), new UserServiceImpl());
		registerService(VideoCallService.class.getName(),
				new VideoCallServiceImpl());
		registerService(VoiceCallService.class.getName(),
				new VoiceCallServiceImpl());
		registerService(VideoProcessorService.class.getName(),
				new VideoProcessorServiceImpl());
		// The log and path utilities are registered the same way, keyed by their interface names,
		// so they are looked up like the chat services.
		registerService(LogService.class.getName(), new EMLogService());
		registerService(PathUtilService.class.getName(),
				new PathUtilServiceImpl());
	}

	/**
	 * Returns the same IMConfigurationImpl for the life of this context.
	 */
	public IMConfiguration getIMConfiguration() {
		return this.imConfiguration;
	}

}
