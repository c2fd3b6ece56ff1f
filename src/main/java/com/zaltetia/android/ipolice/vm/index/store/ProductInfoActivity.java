/*
 * Shows the detail of one goods item. It reads the item id from the launching intent and fetches
 * that item's detail, then displays the credit price, the thumbnail and an HTML description in a
 * WebView. The exchange button passes the same id to ProductExchangeAty under the same extra key,
 * and that screen fetches the detail again itself.
 */
package com.zaltetia.android.ipolice.vm.index.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetGoodsDetail;
import com.zaltetia.android.ipolice.http.entity.GetGoodsDetailReq;
import com.zaltetia.android.ipolice.http.entity.GetGoodsDetailResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductInfoActivity extends BaseActivity {

	/**
	 * Shared loader instance, used only for the thumbnail.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ProgressHttpDialog progressHttpDialog;
	/**
	 * Null until the detail request succeeds; only the success callback reads it.
	 */
	private GetGoodsDetail getGoodsDetail;
	/**
	 * Taken from the intent in initData and forwarded unchanged by the exchange button.
	 */
	private String gid;

	private ImageButton ibTitleBack;
	private TextView tvTitle;
	private ImageView ivPicture;
	private TextView tvIntegral;
	private WebView webView;
	private Button btnExchange;

	/**
	 * onCreate
	 * 
	 * @param savedInstanceState
	 *            状态
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_product_info);
	}

	/**
	 * 初始化引导
	 */
	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
	}

	/**
	 * 初始化View
	 */
	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		ivPicture = findView(R.id.iv_goods_picture);
		tvIntegral = findView(R.id.tv_goods_integral);
		webView = findView(R.id.wv_goods_content);
		btnExchange = findView(R.id.btn_product_exchange);
	}

	/**
	 * 初始化Data
	 */
	@Override
	public void initData(Intent intent) {
		// Uses views bound in initViews, so initViews has to run before this method.
		tvTitle.setText("商品详情");

		gid = intent.getStringExtra("intent_extra_counsel_gid");

		GetGoodsDetailReq getGoodsDetailReq = new GetGoodsDetailReq();
		getGoodsDetailReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		getGoodsDetailReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		getGoodsDetailReq.setGid(gid);
		// The dialog shows on start and hides on finish. Views are filled only when the body is
		// non-empty and parses to a non-null response.
		MyApplication
				.getHttpClient()
				.sendPost("https://api.appserver.example/api/getData?module=shopService&method=getGoodsDetail",
						RequestParamsUtil.postCondition(getGoodsDetailReq),
						new HttpHandler() {
							@Override
							public void onStart() {
								super.onStart();
								progressHttpDialog.visible();
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								if (isNotEmpty(content)) {
									GetGoodsDetailResp getGoodsDetailResp = parseObject(
											content, GetGoodsDetailResp.class);
									if (getGoodsDetailResp != null) {
										getGoodsDetail = getGoodsDetailResp
												.getData();
										tvIntegral.setText(""
												+ getGoodsDetail
														.getCreditprice());
										// With no thumbnail the image view is hidden; otherwise
										// buildUrl gets the thumbnail and 200.
										if (isNotEmpty(getGoodsDetail
												.getThumbnail())) {
											imageLoader.displayImage(
													ImageOptions.buildUrl(
															getGoodsDetail
																	.getThumbnail(),
															200), ivPicture,
													ImageOptions
															.getDefaultOptions());
										} else {
											ivPicture
													.setVisibility(View.GONE);
										}

										// Lets scripts inside the item's HTML description run when
										// it is loaded below.
										webView.getSettings().setJavaScriptEnabled(
												true);
										webView.getSettings().setTextSize(
												WebSettings.TextSize.NORMAL);
										// Renders the message field as an HTML page with UTF-8
										// declared in the MIME type and a null encoding argument.
										webView.loadData(getGoodsDetail
												.getMessage(),
												"text/html; charset=UTF-8", null);
									}
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								progressHttpDialog.gone();
							}
						});
	}

	/**
	 * 初始化事件
	 */
	@Override
	public void initEvents() {
		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Forwards the id read from the intent, so the button works even before the detail
		// response arrives.
		btnExchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				// Key must match the one ProductExchangeAty reads with getStringExtra.
				bundle.putString("intent_extra_counsel_gid", gid);
				startActivity(ProductExchangeAty.class, bundle);
			}
		});
	}

	/**
	 * 获取类名
	 */
	@Override
	public Class<?> getClazz() {
		// Returns this activity's own class for BaseActivity.
		return ProductInfoActivity.class;
	}
}
