/*
 * Splash screen that shows full-screen for 1.5 s and then routes once. It compares the version
 * code stored in preferences with the installed one. On a mismatch it opens the welcome pages and
 * stores the new code; otherwise it logs in and opens MainActivity. Either way the splash finishes
 * itself.
 */
package com.zaltetia.android.ipolice.vm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import cn.trinea.android.common.util.PackageUtils;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;

/**
 * 
 * 启动页面
 * 
 */
public class StartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_start);
	}

	@Override
	public void preSetContentView() {
		super.preSetContentView();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示
	}

	@Override
	public void initBoot() {

	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData(Intent intent) {
		// With no stored value the default 0 is read, so any installed code other than 0 is
		// treated as a first run.
		final int storedVersionCode = MyApplication.getPreferenceHelper().getInt(
				"first_go_app_code", 0);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// For example, stored code 3 and installed code 4 open the welcome pages and store
				// 4, so the next launch goes straight to MainActivity. The code is saved only on
				// the welcome path.
				if (storedVersionCode != PackageUtils.getAppVersionCode(activity)) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("intent_extra_start_boolean", true);
					startActivity(WelcomeActivity.class, bundle);
					MyApplication.getPreferenceHelper().putInt(
							"first_go_app_code",
							PackageUtils.getAppVersionCode(activity));
					finish();
				} else {
					MyApplication.login();
					startActivity(MainActivity.class);
					finish();
				}

			}
		}, 1500);
	}

	@Override
	public void initEvents() {

	}

	@Override
	public Class<?> getClazz() {
		return StartActivity.class;
	}

}
