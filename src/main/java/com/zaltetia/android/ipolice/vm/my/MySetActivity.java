/*
 * Settings screen where each row opens another screen or performs one action. The rows open web
 * pages and the welcome screen, launch the feedback screen, run a manual update check, clear the
 * internal cache, and log out after confirmation. The alarm switch state is kept in the
 * "btn_choose" preference. Turning it on posts an ongoing notification whose tap places a call to
 * 110, and turning it off cancels that notification. initData rebuilds the switch icons, version
 * label and cache size from stored state, so it relies on initViews having filled the fields
 * first.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.PackageUtils;

import com.easemob.chat.EMChatManager;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.utils.DataCleanManager;
import com.zaltetia.android.ipolice.vm.WelcomeActivity;
import com.zaltetia.android.ipolice.vm.index.WebViewActivity;
import com.zaltetia.android.ipolice.widget.CommonDialog;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * @Description: 设置
 */
public class MySetActivity extends BaseActivity {
	/**
	 * Both notify and cancel use this id, so switching off removes exactly the notification that
	 * switching on posted.
	 */
	static final int NOTIFICATION_ID = 1;

	private TextView tvTitle;
	private ImageButton ibBack;
	private LinearLayout llFunction;
	private LinearLayout llIntegral;
	private LinearLayout llWelcome;
	private LinearLayout llAdvice;
	private RelativeLayout rlUpdate;
	private TextView tvVersionUpdate;
	private RelativeLayout rlClear;
	private TextView tvCache;
	private Button btnOutLogin; //退出登录
	private ImageView ivOpen;
	private ImageView ivClose;
	private RelativeLayout rlSwitchAlarm;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_set);
	}

	@Override
	public void initBoot() {

	}

	@Override
	public void initViews() {
		tvTitle = findView(R.id.tv_other_title_title);
		ibBack = findView(R.id.ib_other_title_back);
		llFunction = findView(R.id.ll_my_set_function);
		llIntegral = findView(R.id.ll_my_set_integral);
		llWelcome = findView(R.id.ll_my_set_welcome);
		llAdvice = findView(R.id.ll_my_set_advice);
		rlUpdate = findView(R.id.rl_my_set_update);
		tvVersionUpdate = findView(R.id.tv_versions_update);
		rlClear = findView(R.id.rl_my_set_clear);
		tvCache = findView(R.id.tv_my_set_cache);
		btnOutLogin = findView(R.id.btn_login_out);
		ivOpen = findView(R.id.iv_switch_open);
		ivClose = findView(R.id.iv_switch_close);
		rlSwitchAlarm = findView(R.id.rl_switch_alarm);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("设置");
		// The label is the installed version name with a V in front, e.g. V1.2 for version name
		// 1.2.
		tvVersionUpdate.setText("V" + PackageUtils.getAppVersionName(this));
		// Only the icons are restored from the preference here; the notification itself is not
		// posted again.
		boolean alarmSwitchOpen = MyApplication.getPreferenceHelper().getBoolean("btn_choose", false);
		if (alarmSwitchOpen) {
			ivOpen.setVisibility(View.VISIBLE);
			ivClose.setVisibility(View.GONE);
		} else {
			ivClose.setVisibility(View.VISIBLE);
			ivOpen.setVisibility(View.GONE);
		}
		// If the cache size cannot be read, the exception is logged and the label keeps its layout
		// text.
		try {
			tvCache.setText((DataCleanManager.getCacheSize(getCacheDir())));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initEvents() {
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		llFunction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Both web rows pass a page URL and a title to WebViewActivity under the same pair
				// of extra keys.
				bundle.putString("intent_extra_ads_url", "http://m.portal.example/introduce.html");
				bundle.putString("intent_extra_ads_title", "功能介绍");
				startActivity(WebViewActivity.class, bundle);
			}
		});
		llIntegral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("intent_extra_ads_url", "http://m.portal.example/creditrules.html");
				bundle.putString("intent_extra_ads_title", "积分规则介绍");
				startActivity(WebViewActivity.class, bundle);
			}
		});
		llWelcome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// false is passed under the start-flag key when the welcome screen is opened from
				// settings.
				bundle.putBoolean("intent_extra_start_boolean", false);
				startActivity(WelcomeActivity.class, bundle);
			}
		});
		llAdvice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new FeedbackAgent is created on each tap, with this activity as its context.
				FeedbackAgent agent = new FeedbackAgent(MySetActivity.this);
				agent.startFeedbackActivity();
				agent.removeWelcomeInfo();  //删除反馈界面的欢迎语
			}
		});
		rlSwitchAlarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The visibility of the open icon serves as the switch's current state. The icons
				// and the stored preference must therefore change together in both branches.
				if (ivOpen.getVisibility() == View.VISIBLE) {
					ivOpen.setVisibility(View.INVISIBLE);
					ivClose.setVisibility(View.VISIBLE);
					NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					notificationManager.cancel(NOTIFICATION_ID);
					MyApplication.getPreferenceHelper().putBoolean("btn_choose", false);
				} else {
					ivOpen.setVisibility(View.VISIBLE);
					ivClose.setVisibility(View.INVISIBLE);
					// ACTION_CALL places the call directly instead of only opening the dialer, so
					// the phone-call permission is needed at the moment the notification is
					// tapped.
					Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:110"));
					PendingIntent pendingIntent = PendingIntent.getActivity(MySetActivity.this, 0,
							callIntent, 0);
					Notification notification = new Notification(R.mipmap.ic_launcher, "一键报警成功...",
							System.currentTimeMillis());
					// DEFAULT_ALL asks for the default sound, vibration and lights when the
					// notification is posted.
					notification.defaults = Notification.DEFAULT_ALL;
					notification.contentIntent = pendingIntent;
					notification.extras.putCharSequence(Notification.EXTRA_TITLE, "报警通知");
					notification.extras.putCharSequence(Notification.EXTRA_TEXT, "点击报警");
					// The ongoing and no-clear flags stop the user from dismissing the
					// notification. The off branch of this switch removes it through cancel with
					// the same id.
					notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
					NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					notificationManager.notify(NOTIFICATION_ID, notification);
					MyApplication.getPreferenceHelper().putBoolean("btn_choose", true);
				}
			}
		});
		rlUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast("正在检查更新,请稍后...");
				// Auto popup is turned off so that the listener below decides what to show for
				// each status returned by the check.
				UmengUpdateAgent.setUpdateAutoPopup(false);
				// The listener is set on the update agent before each manual check; a status other
				// than 0 to 3 shows nothing.
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
						switch (updateStatus) {
							case 0: // has update
								UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
								break;
							case 1: // has no update
								Toast.makeText(activity, "没有更新", Toast.LENGTH_SHORT)
										.show();
								break;
							case 2: // none wifi
								Toast.makeText(activity, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT)
										.show();
								break;
							case 3: // time out
								Toast.makeText(activity, "超时", Toast.LENGTH_SHORT)
										.show();
								break;
						}
					}
				});
				// The result arrives later through the listener, not from this call.
				UmengUpdateAgent.update(activity);
			}
		});
		rlClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast("清除缓存...");
				// The label is then set to 0KB directly instead of measuring the cache again.
				DataCleanManager.cleanInternalCache(MySetActivity.this);
				try {
					tvCache.setText("0KB");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		btnOutLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CommonDialog dialog = new CommonDialog(activity);
				// Nothing changes unless the user confirms; doOk dismisses the dialog, clears the
				// session and leaves the screen.
				dialog.setDialogMessage(CommonDialog.DIALOG_MESSAGE_TYPE_UNLOGIN).setDialogCallBack(new CommonDialog.DialogInterface() {
					@Override
					public void doOk() {
						dialog.dismiss();
						// Blank strings overwrite the stored token, password, user name, nickname
						// and uid, so later reads of these keys see an empty session.
						MyApplication.getPreferenceHelper().putString("token","");
						MyApplication.getPreferenceHelper().putString("passWord","");
						MyApplication.getPreferenceHelper().putString("userName","");
						MyApplication.getPreferenceHelper().putString("nickName","");
						MyApplication.getPreferenceHelper().putString("uid","");
						// The chat session is logged out along with the stored credentials.
						EMChatManager.getInstance().logout();
						// The logout is broadcast so that receivers registered for this action can
						// react to it; this screen itself only finishes.
						Intent intent = new Intent("receiver_action_out_login");
						sendBroadcast(intent);
						finish();
					}
				}).show();
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return MySetActivity.class;
	}
}
