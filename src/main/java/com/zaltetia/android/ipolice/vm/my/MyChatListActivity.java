/*
 * Chat list screen whose only behavior in this code is setting its title and closing when back is
 * tapped; its content comes from the activity_my_chat_list layout.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;

public class MyChatListActivity extends BaseActivity {

	private TextView tvTitle;
	private ImageButton ibBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_chat_list);
	}

	@Override
	public void initBoot() {

	}

	@Override
	public void initViews() {
		// Both views come from the shared other-title bar ids; initData and initEvents use them,
		// so they must be found first.
		tvTitle = findView(R.id.tv_other_title_title);
		ibBack = findView(R.id.ib_other_title_back);
	}

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("聊天列表");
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
		return MyChatListActivity.class;
	}

}
