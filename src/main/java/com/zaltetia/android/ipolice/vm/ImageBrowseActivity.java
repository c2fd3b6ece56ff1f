/*
 * Shows a swipeable set of attachment pictures with a "current/total" counter above them. The
 * picture list arrives in the launching intent, is parsed in initData and handed to the pager
 * adapter. initData depends on the pager and counter views that initViews looks up, and the page
 * listener in initEvents reads the count that initData stores.
 */
package com.zaltetia.android.ipolice.vm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.ImageBrowseAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.AttachmentList;
import com.zaltetia.android.ipolice.widget.HackyViewPager;

/**
 * 
 * 图片查看
 * 
 */
public class ImageBrowseActivity extends BaseActivity {

	private ImageBrowseAdapter imageBrowseAdapter;
	private AttachmentList attachmentList;

	private HackyViewPager vpImages;
	private ImageButton ibBack;

	private int count;
	private TextView tvPictureNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_image_browse);
	}

	@Override
	public void initBoot() {

	}

	@Override
	public void initViews() {
		vpImages = findView(R.id.vp_image_browse);
		ibBack = findView(R.id.ib_image_browse_back);
		tvPictureNum = findView(R.id.tv_picture_num);
	}

	@Override
	public void initData(Intent intent) {
		// The extra carries the whole attachment list as one string, which parseObject turns back
		// into an AttachmentList before the adapter is built from it.
		attachmentList = parseObject(
				intent.getStringExtra("intent_extra_attachment_picture"),
				AttachmentList.class);
		imageBrowseAdapter = new ImageBrowseAdapter(activity,
				attachmentList.getAttachmentList());
		vpImages.setAdapter(imageBrowseAdapter);

		// The total is kept in a field so the page listener can reuse it; with 4 pictures the
		// counter starts at "1/4".
		count = getSize(attachmentList.getAttachmentList());
		tvPictureNum.setText("1/" + count);

	}

	@Override
	public void initEvents() {
		ibBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		vpImages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The position is zero-based, so selecting the page at index 2 of 4 shows "3/4".
				tvPictureNum.setText(position + 1 + "/" + count);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public Class<?> getClazz() {
		return ImageBrowseActivity.class;
	}

}
