/*
 * Menu screen for adding a friend. It sets the title, closes on back, and opens the friend search
 * screen or the phone book screen depending on which of its two rows is tapped.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;

public class MyAddFriendActivity extends BaseActivity {

	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private LinearLayout llSearchFriend, llPhoneBook;// 搜索好友和手机通讯录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_add_friend);
	}

	@Override
	public void initBoot() {

	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		llSearchFriend = findView(R.id.ll_search_friend);
		llPhoneBook = findView(R.id.ll_phone_book);
	}

	@Override
	public void initData(Intent intent) {
		// The title is set here, so initViews must already have found tvTitle.
		tvTitle.setText("添加好友");
	}

	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Neither row passes any data to the screen it opens; the startActivity helper here is
		// given only the target class.
		llSearchFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(UserFriendSearchAty.class);
			}
		});
		llPhoneBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(PhoneBookActivity.class);
			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return MyAddFriendActivity.class;
	}
}
