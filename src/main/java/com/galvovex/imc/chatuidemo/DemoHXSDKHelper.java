/*
 * Specializes HXSDKHelper for the demo app: when listeners are set up it registers an
 * incoming-call receiver, two platform event listeners and one SDK event listener, and it supplies
 * the notifier, notification text, launch intents, model and logout cleanup. activityList, filled
 * by pushActivity and emptied by popActivity, decides whether a new message reaches the notifier:
 * only when the list is empty. Command messages become a package-local broadcast, which a lazily
 * registered receiver shows as a toast. The contact map and the logger are cached on first use,
 * and the contact map is cleared after a successful logout.
 */
package com.galvovex.imc.chatuidemo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.galvovex.im.Callback;
import com.galvovex.im.Event;
import com.galvovex.im.EventListener;
import com.galvovex.im.IMException;
import com.galvovex.im.Platform;
import com.galvovex.im.model.IMMessage;
import com.galvovex.im.model.message.CmdMessageBody;
import com.galvovex.im.service.ChatService;
import com.galvovex.im.service.EventService;
import com.galvovex.im.service.VoiceCallService;
import com.galvovex.im.util.LogService;
import com.galvovex.im.util.Logger;
import com.galvovex.imc.applib.controller.HXSDKHelper;
import com.galvovex.imc.applib.model.HXNotifier;
import com.galvovex.imc.applib.model.HXSDKModel;
import com.galvovex.imc.chatuidemo.activity.ChatActivity;
import com.galvovex.imc.chatuidemo.activity.HXMainActivity;
import com.galvovex.imc.chatuidemo.domain.User;
import com.galvovex.imc.chatuidemo.receiver.CallReceiver;
import com.galvovex.imc.chatuidemo.utils.AppUtils;
import com.galvovex.imc.chatuidemo.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DemoHXSDKHelper extends HXSDKHelper {

    /**
     * contact list in cache
     */
    private Map<String, User> contactList;
    /**
     * Created once and reused; it is registered again on every initListener call.
     */
    private CallReceiver callReceiver;
    /**
     * Built and registered on the first command message, then reused for every later one.
     */
    private BroadcastReceiver cmdToastReceiver;

    /**
     * The most recently pushed activity sits at index 0; an empty list lets NEW_MESSAGE events
     * through to the notifier.
     */
    private List<Activity> activityList = new ArrayList<Activity>();

    /**
     * Filled lazily by getLogger, and left null if the log service fails.
     */
    private Logger logger = null;


    public void pushActivity(Activity activity) {
        // The contains check keeps each activity in the list at most once, so a single popActivity
        // call removes it fully.
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        // Removing an activity that was never pushed leaves the list unchanged.
        activityList.remove(activity);
    }

    @Override
    protected void initHXOptions() {
        super.initHXOptions();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // 注册来电广播接收
        String incomingCallAction = ((EventService) Platform.getInstance().getContext()
                .getService(EventService.class.getName())).getBroadcastAction("incomingCall");
        // The action comes from EventService under the "incomingCall" key, so the filter matches
        // whatever action that service reports for calls.
        IntentFilter callFilter = new IntentFilter(incomingCallAction);
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }
        appContext.registerReceiver(callReceiver, callFilter);
        // Message listeners are registered after the call receiver, once per initListener call.
        initEventListener();
    }

     protected EventListener eventListener = null;
     /**
      * Registers the NEW_MESSAGE and NEW_CMDMESSAGE listeners with the platform EventService, then
      * an SDK EMEventListener that rebroadcasts each new SDK message inside the app's package.
      */
     protected void initEventListener() {
         /**
          * 普通消息监听
          */
         EventListener newMsgListener = new EventListener() {
             @Override
             public int getEventNotified() {
                 return Event.NEW_MESSAGE;
             }

             @Override
             public void onEvent(Event event) {
                 // The first event parameter must be the IMMessage; any other type throws
                 // ClassCastException.
                 IMMessage message = (IMMessage) event.getParams()[0];

                 // The enabled check skips building the log string when debug output is off.
                 if (getLogger().isDebugEnable()) {
                     getLogger().debug("receive the event : " + event.getEventCode() +
                                     ",id : " + message.getId());
                 }

                 // Notify only when no activity is tracked, e.g. after every pushed activity has
                 // been popped; while one or more are tracked, no notification is raised here.
                 if (activityList.size() <= 0) {
                     HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                 }
             }
         };

         /**
          * 透传消息监听
          */
         EventListener newCmdMsgListener = new EventListener() {
             @Override
             public int getEventNotified() {
                 return Event.NEW_CMDMESSAGE;
             }

             @Override
             public void onEvent(Event event) {
                 // Same cast as the normal-message listener: parameter 0 must be an IMMessage.
                 IMMessage message = (IMMessage) event.getParams()[0];

                 if (getLogger().isDebugEnable()) {
                     getLogger().debug("receive the event : " + event.getEventCode() +
                                     ",id : " + message.getId());
                     getLogger().debug("收到透传消息");
                 }

                 //获取消息body
                 CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
                 // The body is cast to CmdMessageBody, so these events must carry command bodies;
                 // the action string becomes the toast text.
                 final String action = cmdMsgBody.getAction();
                 if (getLogger().isDebugEnable()) {
                     getLogger().debug(String.format("透传消息：action:%s,message:%s", action, message.toString()));
                 } 
                 // The localized prefix goes in front of the action, so the toast reads prefix
                 // followed by the action string.
                 String toastPrefix = appContext.getString(R.string.receive_the_passthrough);

                 // Extra key shared by the intent sent below and the receiver's onReceive.
                 final String STR_TARGET = "cmd_value";
                 // Registered on the first command message only; later messages reuse it, so each
                 // broadcast produces one toast.
                 if (cmdToastReceiver == null) {
                     IntentFilter cmdFilter = new IntentFilter("founder.imc.demo.cmd.toast");
                     cmdToastReceiver = new BroadcastReceiver() {
                         @Override
                         public void onReceive(Context context, Intent intent) {
                             // The toast uses the application context because the receiver is not
                             // tied to any activity.
                             Toast.makeText(
                                     appContext,
                                     intent.getStringExtra(STR_TARGET),
                                     Toast.LENGTH_SHORT).show();

                         }
                     };
                     appContext.registerReceiver(cmdToastReceiver, cmdFilter);
                 }
                 Intent broadcastIntent = new Intent("founder.imc.demo.cmd.toast")
                                          .putExtra(STR_TARGET, toastPrefix + action);
                 // Restricting the broadcast to this package keeps it from reaching other apps.
                 broadcastIntent.setPackage(appContext.getPackageName());
                 // A null permission means receivers need none; delivery is asynchronous, so the
                 // toast appears after onEvent returns.
                 appContext.sendBroadcast(broadcastIntent, null);
             }
         };

         // The service is looked up by the EventService interface's class name.
         EventService eventService = Platform.getInstance()
                                         .getContext().getService(EventService.class.getName());
         eventService.registerListener(newMsgListener);
         eventService.registerListener(newCmdMsgListener);

        // 注册消息事件监听
        EMEventListener eventListener = new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                // Only EventNewMessage produces a broadcast; every other event type, offline
                // batches included, does nothing further here.
                switch (event.getEvent()) {
                    case EventNewMessage:
                        EMMessage message = (EMMessage) event.getData();
                        // 发送接收消息的广播
                        Intent intent = new Intent(Constant.ACTION_RECEIVE_MESSAGE);
                        // The package restriction keeps this broadcast inside the app.
                        intent.setPackage(DemoApplication.applicationContext.getPackageName());
                        intent.putExtra(Constant.INTENT_MESSAGE_ID, message.getMsgId());
                        // The type is the SDK's enum, so it travels as a Serializable extra, not a
                        // string.
                        intent.putExtra(Constant.INTENT_MESSAGE_TYPE, message.getType());
                        // The body is serialized to JSON with fastjson, so receivers get plain
                        // text instead of the SDK body object.
                        intent.putExtra(Constant.INTENT_MESSAGE_BODY, JSON.toJSONString(message.getBody()));
                        // Falls back to an empty string when the message has no "action"
                        // attribute.
                        intent.putExtra(Constant.INTENT_MESSAGE_ACTION, message.getStringAttribute("action", ""));
                        DemoApplication.applicationContext.sendBroadcast(intent);
                        break;
                    case EventOfflineMessage:
                        List data = (List) event.getData();
                        break;
                    default:
                        break;
                }
            }
        };
        // Registered with the SDK chat manager directly, not through EventService, so it runs
        // alongside the two platform listeners above.
        EMChatManager.getInstance().registerEventListener(eventListener);
    }

    @Override
    protected HXNotifier.HXNotificationInfoProvider getNotificationListener() {
        return new HXNotifier.HXNotificationInfoProvider() {

            @Override
            public String getTitle(IMMessage message) {
                // you can update title here
                return null;
            }

            @Override
            public int getSmallIcon(IMMessage message) {
                // you can update icon here
                return 0;
            }

            @Override
            public String getDisplayedText(IMMessage message) {
                // be used on notification bar, different text according the
                // message type.
                String ticker = CommonUtils.getMessageDigest(message, appContext);
                if ("txt".equals(message.getType())) {
                    // Replaces bracketed tokens of two or three characters with a fixed
                    // placeholder, e.g. "hi [abc] there" becomes "hi [表情] there".
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                String from = message.getProperty("from");
                // The text is "sender: digest", e.g. "user1: hello"; a message with no "from"
                // property yields the prefix "null".
                return from + ": " + ticker;
            }

            @Override
            public String getLatestText(IMMessage message, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public Intent getLaunchIntent(IMMessage message) {
                // you can set what activity you want display when user
                // click
                // the notification
                Intent intent = new Intent(appContext, ChatActivity.class);
                // Single chats open the sender's conversation; any other chatType, including a
                // missing one, is treated as a group and opens the recipient group.
                String chatType = message.getProperty("chatType");
                if ("chat".equals(chatType)) { // single chat message
                    String from = message.getProperty("from");
                    intent.putExtra("userId", from);
                    intent.putExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
                } else { // group chat message
                    String to = message.getProperty("to");
                    intent.putExtra("groupId", to);
                    intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
                }
                return intent;
            }
        };

    }

    @Override
    protected void onConnectionConflict() {
        Intent intent = new Intent(appContext, HXMainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context such
        // as appContext.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("conflict", true);
        appContext.startActivity(intent);
    }

    @Override
    protected void onCurrentAccountRemoved() {
        Intent intent = new Intent(appContext, HXMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same launch as for a connection conflict, but flagged with ACCOUNT_REMOVED instead.
        intent.putExtra(Constant.ACCOUNT_REMOVED, true);
        appContext.startActivity(intent);
    }

    @Override
    protected HXSDKModel createModel() {
        // getModel's cast depends on hxModel being built here as a DemoHXSDKModel.
        return new DemoHXSDKModel(appContext);
    }

    @Override
    public HXNotifier createNotifier() {
        return new HXNotifier() {
            @Override
            public synchronized void onNewMsg(final IMMessage message) {
                ChatService chatService = Platform.getInstance()
                                              .getContext().getService(ChatService.class.getName());
                // Silent messages return before any notification, vibration or tone.
                if (chatService.isSilentMessage(message)) {
                    return;
                }

                List<String> notNotifyIds = null;
                String userName;
                // For single chats the key is the sender, checked against the disabled ids; for
                // any other chatType it is the recipient group, checked against the disabled
                // groups.
                String chatType = message.getProperty("chatType");
                if ("chat".equals(chatType)) { // 单聊信息
                    userName = message.getProperty("from");
                    notNotifyIds = getModel().getDisabledIds();
                } else { // 群聊信息
                    userName = message.getProperty("to");
                    notNotifyIds = getModel().getDisabledGroups();
                }

                // A null list means nothing is muted; a group listed by getDisabledGroups, for
                // example, gets no notification, vibration or tone.
                if (notNotifyIds == null || !notNotifyIds.contains(userName)) {
                    // Passes true when the app is in the foreground and false otherwise; vibration
                    // and tone follow in both cases.
                    if (AppUtils.isAppRunningForeground(appContext)) {
                        sendNotification(message, true);
                    } else {
                        if (getLogger().isDebugEnable()) {
                            getLogger().debug("app is running in backgroud");
                        }
                        sendNotification(message, false);
                    }
                    viberateAndPlayTone(message);
                }
            }
        };
    }

    @Override
    public DemoHXSDKModel getModel() {
        // The cast holds because createModel builds a DemoHXSDKModel.
        return (DemoHXSDKModel) hxModel;
    }

    /**
     * 获取内存中好友user list
     */
    public Map<String, User> getContactList() {
        // Loads from the model only while a user id is set and nothing is cached; before that it
        // returns null, and setContactList(null) forces a reload on the next call.
        if (getHXId() != null && contactList == null) {
            contactList = getModel().getContactList();
        }

        return contactList;
    }

    /**
     * 设置好友user list到内存中
     *
     * @param contactList
     */
    public void setContactList(Map<String, User> contactList) {
        // Passing null clears the cache, so the next getContactList reads the model again.
        this.contactList = contactList;
    }

    @Override
    public void logout(final Callback callback) {

        // 结束语音通话
        endCall();

        // Local cleanup runs only after the superclass reports success; on error the cache and
        // database stay as they were.
        super.logout(new Callback() {

            @Override
            public void onSuccess() {
                // The cache is cleared and the database closed before the caller hears of success.
                setContactList(null);
                getModel().closeDB();
                // A null callback is allowed; the cleanup still runs.
                if (null != callback) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (null != callback) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (null != callback) {
                    callback.onProgress(progress, status);
                }

            }

        });
    }

    // 结束语音通话
    void endCall() {
        // Any failure while ending the call is printed and swallowed, so logout continues even
        // without a working call service.
        try {
            VoiceCallService voiceCallService = Platform.getInstance()
                                                    .getContext().getService(VoiceCallService.class.getName());
            voiceCallService.endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Caches the logger after the first successful lookup; if getLogger throws IMException, the
     * field stays null, a line goes to Android's log, null is returned and the lookup is retried
     * on the next call.
     */
    protected Logger getLogger() {
        if (this.logger != null) {
            return logger;
        }
        
        LogService logService = Platform.getInstance().getContext()
                .getService(LogService.class.getName());
        
        try {
            this.logger = logService.getLogger("DemoHXSDKHelper");
        } catch (IMException e) {
            Log.d("DemoHXSDKHelper", "failed to get logger");
        }
        
        return logger;
        
    }

}
