/*
 * Shows a web page in an embedded WebView, taking its address and heading from the launching
 * intent's extras. A progress dialog appears before the first load and is hidden when a page
 * finishes. Cancelling that dialog closes the screen. The title bar's back button and the hardware
 * back key both step back through the WebView history first, and close the activity only when
 * there is nothing left to go back to. The close button exits at once.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

/**
 * 广告详情
 * 
 */
public class WebViewActivity extends BaseActivity implements ProgressHttpDialog.HttpDialogInterface {

	private TextView tvTitle;
	private ImageButton ibTitleBack;
	private ImageButton ibTitleDel;
	private WebView wvAdsInfo;
	
	private ProgressHttpDialog progressHttpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_web_view);
	}

	@Override
	public void initBoot() {
		// The activity registers itself as the dialog's callback so that cancleDialog can react to
		// it; initData needs this dialog to exist before it calls visible().
		progressHttpDialog = new ProgressHttpDialog(activity);
		progressHttpDialog.setHttpDialogInterface(this);
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_ads_title_back);
		tvTitle = findView(R.id.tv_ads_title_title);
		ibTitleDel = findView(R.id.ib_ads_title_del);
		wvAdsInfo = findView(R.id.wv_ads_info);
	}

	@Override
	public void initData(Intent intent) {
		// 获取上一界面传过来的值
		String url = getIntent().getStringExtra("intent_extra_ads_url");
		// Both extras are read from getIntent() rather than from the intent passed in as a
		// parameter.
		String title = getIntent().getStringExtra("intent_extra_ads_title");
		tvTitle.setText(title);
		
		// 对wevbiew进行配置并加载url
		WebSettings webSettings = wvAdsInfo.getSettings();   
        webSettings.setJavaScriptEnabled(true);    
        webSettings.setLoadWithOverviewMode(true);     
        webSettings.setBlockNetworkImage(false); 
        webSettings.setBlockNetworkLoads(false);  
        // 设置加载URL后的动作 
        progressHttpDialog.visible();
        wvAdsInfo.setWebViewClient(new WebViewClient() {
        	@Override
        	public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        		// Links followed inside the page are loaded into this same WebView, so navigation
        		// stays inside this view.
        		view.loadUrl(url);
        		return super.shouldOverrideUrlLoading(view, url);
        	}
        	
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		progressHttpDialog.gone();
        	}
        });
        wvAdsInfo.loadUrl(url);
    }
	
	@Override
	public void initEvents() {
		// 返回
		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back in page history takes priority; finish runs only once the WebView has
				// no earlier page.
				if (wvAdsInfo.canGoBack()) {
					wvAdsInfo.goBack();
				} else {
					finish();
				}
			}
		});
		// 退出
		ibTitleDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void cancleDialog() {
		finish();
	}
	
	// 操作back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e(getClass().getSimpleName(), "On key click");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (wvAdsInfo.canGoBack()) {
				wvAdsInfo.goBack();
				// Returning true consumes the back key, so the activity stays open after stepping
				// back.
				return true;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public Class<?> getClazz() {
		return WebViewActivity.class;
	}
}
