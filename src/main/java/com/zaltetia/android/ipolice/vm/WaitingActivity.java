/*
 * Screen that only shows a layout and closes when its back button is pressed, since the activity
 * handles the click itself.
 */
package com.zaltetia.android.ipolice.vm;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zaltetia.android.ipolice.R;

public class WaitingActivity extends Activity implements
		android.view.View.OnClickListener {

	ImageButton mBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waiting);

		// The lookup must follow setContentView, or findViewById would find no button to attach
		// the listener to.
		mBack = findViewById(R.id.waiting_btn_back);
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
