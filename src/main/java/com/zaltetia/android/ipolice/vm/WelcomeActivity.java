/*
 * Full-screen pager of welcome pages supplied by WelcomeAdapter. The boolean extra from the
 * launching intent is passed to the adapter, and StartActivity sets it to true when a new version
 * code is seen. The window is made full-screen in preSetContentView, after the base setup runs.
 */
package com.zaltetia.android.ipolice.vm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.WelcomeAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

	private WelcomeAdapter welcomeAdapter;
	private ViewPager vpWelcome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_welcome);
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
		vpWelcome = findView(R.id.vp_welcome);
	}

	@Override
	public void initData(Intent intent) {
		// A missing "intent_extra_start_boolean" extra defaults to true, the same value
		// StartActivity sends.
		welcomeAdapter = new WelcomeAdapter(activity, intent.getBooleanExtra("intent_extra_start_boolean", true));
		vpWelcome.setAdapter(welcomeAdapter);

	}

	@Override
	public void initEvents() {

	}

	@Override
	public Class<?> getClazz() {
		return WelcomeActivity.class;
	}

}
