package com.galvovex.imc.applib.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.galvovex.im.Platform;
import com.galvovex.im.model.IMConfiguration;
import com.galvovex.im.model.IMMessage;
import com.galvovex.imc.chatuidemo.utils.AppUtils;
import com.galvovex.imc.chatuidemo.utils.CommonUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells the user of a new chat message: a status-bar notice, then vibration and tone as the IM
 * options allow (noticedByVibrate, noticedBySound, ringUri), at most one alert a second. The
 * provider may give the notice's texts, icon and tap target; what it leaves null or 0 is filled
 * in here.
 */
public class HXNotifier {

	private static final int NOTIFY_ID = 341;
	private static final long QUIET_MILLIS = 1000;

	protected Context appContext;
	protected HXNotificationInfoProvider notificationInfoProvider;
	private final Set<String> fromUsers = new HashSet<String>();
	private int notificationNum;
	private long lastAlertTime;

	public HXNotifier init(Context context) {
		appContext = context;
		return this;
	}

	public void setNotificationInfoProvider(HXNotificationInfoProvider provider) {
		notificationInfoProvider = provider;
	}

	public synchronized void onNewMsg(IMMessage message) {
		sendNotification(message, AppUtils.isAppRunningForeground(appContext));
		viberateAndPlayTone(message);
	}

	/**
	 * In the foreground the notice shows the message; in the background it shows how many senders
	 * and messages there were since the user last opened the message centre (reset).
	 */
	protected void sendNotification(IMMessage message, boolean isForeground) {
		String from = message.getProperty("from");
		String ticker = notificationInfoProvider.getDisplayedText(message);
		if (ticker == null) {
			ticker = from + ": " + CommonUtils.getMessageDigest(message, appContext);
		}
		fromUsers.add(from);
		notificationNum++;
		String title = notificationInfoProvider.getTitle(message);
		if (title == null) {
			title = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
		}
		String content = notificationInfoProvider.getLatestText(message, fromUsers.size(), notificationNum);
		if (content == null) {
			content = isForeground ? ticker
					: String.format("%d个联系人发来%d条消息", fromUsers.size(), notificationNum);
		}
		int icon = notificationInfoProvider.getSmallIcon(message);
		if (icon == 0) {
			icon = appContext.getApplicationInfo().icon;
		}
		Intent intent = notificationInfoProvider.getLaunchIntent(message);
		if (intent == null) {
			intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		}
		PendingIntent tap = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(appContext).setSmallIcon(icon)
				.setTicker(ticker).setContentTitle(title).setContentText(content)
				.setContentIntent(tap).setAutoCancel(true).setWhen(System.currentTimeMillis()).build();
		notificationManager().notify(NOTIFY_ID, notification);
	}

	/** The user has seen the messages: the notice goes and the counts start again. */
	public synchronized void reset() {
		fromUsers.clear();
		notificationNum = 0;
		notificationManager().cancel(NOTIFY_ID);
	}

	public void viberateAndPlayTone(IMMessage message) {
		long now = System.currentTimeMillis();
		if (now - lastAlertTime < QUIET_MILLIS) {
			return;
		}
		lastAlertTime = now;
		IMConfiguration options = Platform.getInstance().getContext().getIMConfiguration();
		if (options.getBooleanProperty("noticedByVibrate")) {
			Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
		}
		if (options.getBooleanProperty("noticedBySound")) {
			Uri ring = options.getProperty("ringUri");
			if (ring == null) {
				ring = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			}
			Ringtone ringtone = RingtoneManager.getRingtone(appContext, ring);
			if (ringtone != null) {
				ringtone.play();
			}
		}
	}

	private NotificationManager notificationManager() {
		return (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The notice's parts for a message; null (or 0 for the icon) leaves the notifier's own. */
	public interface HXNotificationInfoProvider {

		String getTitle(IMMessage message);

		int getSmallIcon(IMMessage message);

		String getDisplayedText(IMMessage message);

		String getLatestText(IMMessage message, int fromUsersNum, int messageNum);

		Intent getLaunchIntent(IMMessage message);
	}
}
