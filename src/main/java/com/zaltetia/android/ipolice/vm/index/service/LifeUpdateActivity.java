/*
 * Reuses the add-label screen to edit a label. initData swaps in the update endpoint and success
 * text, fills the fields from the JSON passed under "123", and disables the ID field, so save()
 * sends the same ID back.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import android.content.Intent;

import com.zaltetia.android.ipolice.entity.GetDevices;

/**
 * 编辑标签：IndexLifeAdapter 把标签的 JSON 放在 "123" 下传来；标签ID不可改，名称和描述可改。
 */
public class LifeUpdateActivity extends LifeAddLabActivity {

	@Override
	public void initData(Intent intent) {
		tvTitle.setText("编辑标签");
		url = "https://api.service.example/api/getData?module=rfidService&method=updateDevice";
		done = "修改成功";
		GetDevices device = parseObject(intent.getStringExtra("123"), GetDevices.class);
		etDevid.setText(device.getDevid());
		etDevid.setEnabled(false);
		etName.setText(device.getName());
		etDescription.setText(device.getDescription());
	}

	@Override
	public Class<?> getClazz() {
		return LifeUpdateActivity.class;
	}
}
