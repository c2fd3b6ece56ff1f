/*
 * Placeholder screen that titles itself as a feature still in development and offers only a back
 * button that closes it.
 */
package com.zaltetia.android.ipolice.vm.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;

/**
 * 标题：功能开发中 </br> 描述：新功能开发 </br>
 */
public class NewFunctionActivity extends BaseActivity {
	
	private ImageButton ibBack;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_new_function);
	}

	@Override
	public void initBoot() {

	}

	@Override
	public void initViews() {
		ibBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);

	}

	@Override
	public void initData(Intent intent) {
		// tvTitle is found in initViews, so this relies on initViews having run first.
		tvTitle.setText("功能开发中...");
	}

	@Override
	public void initEvents() {
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return NewFunctionActivity.class;
	}
}
