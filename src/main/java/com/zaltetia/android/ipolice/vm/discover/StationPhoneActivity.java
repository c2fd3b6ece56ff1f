/*
 * Lists station phone numbers passed in a single semicolon-separated extra and places a call to
 * the number tapped. initData splits the string into phoneList and binds it through the adapter.
 * The item listener reads the same list by position, so each row maps to its number.
 */
package com.zaltetia.android.ipolice.vm.discover;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.StationPhoneListAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.widget.ScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 标题：拨打电话 </br>
 * 描述：拨打电话 </br>
 */
public class StationPhoneActivity extends BaseActivity {

	private TextView tvTitle;
	private ImageButton ibBack;
	
	private ScrollListView lvPhoneList;
	
	private StationPhoneListAdapter phoneListAdapter;
	private List<String> phoneList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_station_phone_list);
	}

	@Override
	public void initBoot() {

	}

	@Override
	public void initViews() {
		tvTitle = findView(R.id.tv_other_title_title);
		ibBack = findView(R.id.ib_other_title_back);
		lvPhoneList = findView(R.id.lv_station_phone);
	}

	@Override
	public void initData(Intent intent) {
		Bundle bundle = getIntent().getExtras();
		tvTitle.setText("拨打电话");
		// Both the extras bundle and this string must be present, or a NullPointerException is
		// thrown here. For example, "123;456" becomes two rows, a trailing ";" adds none, and ";;"
		// in the middle yields an empty row.
		String phone = bundle.getString("intent_extra_station_phone");
		Pattern pattern = Pattern.compile(";");
		String[] phones=pattern.split(phone);
		phoneList=new ArrayList<String>();
		Collections.addAll(phoneList, phones);
		phoneListAdapter = new StationPhoneListAdapter(activity, phoneList);
		lvPhoneList.setAdapter(phoneListAdapter);
		
	}

	@Override
	public void initEvents() {
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		lvPhoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ACTION_CALL places the call without the dialer's confirmation and needs the
				// CALL_PHONE permission; an empty entry gives a bare tel: URI.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ phoneList.get(position)));
				// 直接拨打所选号码
				startActivity(intent);
			}
		});
		
	}

	@Override
	public Class<?> getClazz() {
		return StationPhoneActivity.class;
	}
}
