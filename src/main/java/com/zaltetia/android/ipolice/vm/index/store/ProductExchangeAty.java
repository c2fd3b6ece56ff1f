/*
 * Lets the user spend store credits on one goods item. The item id comes from the launching
 * intent. The detail request fills the item views and computes the order total, then starts the
 * credit-balance request so the remaining balance uses that total. A text watcher on the quantity
 * box recomputes the total and the balance from whatever detail and credits are cached, using zero
 * for missing ones. The default address is fetched again on every resume, and the exchange button
 * checks quantity, address and balance before confirming and posting the order.
 */
package com.zaltetia.android.ipolice.vm.index.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetCredits;
import com.zaltetia.android.ipolice.entity.GetDefaultAddress;
import com.zaltetia.android.ipolice.entity.GetGoodsDetail;
import com.zaltetia.android.ipolice.http.entity.GetCreditsReq;
import com.zaltetia.android.ipolice.http.entity.GetCreditsResp;
import com.zaltetia.android.ipolice.http.entity.GetDefaultAddressReq;
import com.zaltetia.android.ipolice.http.entity.GetDefaultAddressResp;
import com.zaltetia.android.ipolice.http.entity.GetGoodsDetailReq;
import com.zaltetia.android.ipolice.http.entity.GetGoodsDetailResp;
import com.zaltetia.android.ipolice.http.entity.PostOrderReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.widget.CommonDialog;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductExchangeAty extends BaseActivity {

	/**
	 * Shared loader instance, used only to display the item thumbnail.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Created in initBoot; each request's onStart shows it and its onFinish hides it.
	 */
	private ProgressHttpDialog progressHttpDialog;
	/**
	 * Null until the detail request succeeds, which is why the watcher substitutes zero for the
	 * credit price.
	 */
	private GetGoodsDetail getGoodsDetail;
	/**
	 * Last default address received; the order request takes its addressid from here.
	 */
	private GetDefaultAddress getDefaultAddress;
	/**
	 * Null until the credits request succeeds; the watcher and the exchange button then read the
	 * balance as zero.
	 */
	private GetCredits getCredits;
	/**
	 * Order total, credit price times quantity, for example 150 × 2 = 300. The detail callback and
	 * the watcher write it, and the exchange button compares the balance against it.
	 */
	private int sum = 0;
	/**
	 * Item id from the intent extra; the exchange button reads it again from getIntent before
	 * confirming.
	 */
	private String gid;

	private ImageButton ibTitleBack;// 返回
	private TextView tvTitle;// 顶部标题
	private ImageView ivPicture;// 商品图片
	private TextView tvName;// 商品名称
	private TextView tvIntegral;// 商品积分
	private TextView tvNumber;// 商品库存数量
	private TextView tvUserName;// 用户姓名
	private TextView tvUserPhone;// 用户电话手机
	private TextView tvUserAddress;// 用户地址
	private TextView tvSumIntegral;// 兑换积分总额
	private EditText etNewInputBox;// 输入框
	private TextView tvExchangeIntegralAfter;// 兑换积分后余额
	private Button btnExchangeProduct;// 兑换商品
	private RelativeLayout rlAddressExchange;// 点击地址跳转收货地址

	/**
	 * onCreate
	 * 
	 * @param savedInstanceState
	 *            状态
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_product_exchange);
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
		ivPicture = findView(R.id.iv_exchange_picture);
		tvName = findView(R.id.tv_exchange_name);
		tvIntegral = findView(R.id.tv_exchange_integral);
		tvNumber = findView(R.id.tv_exchange_number);
		tvUserName = findView(R.id.tv_exchange_person_text);
		tvUserPhone = findView(R.id.tv_exchange_phone_num);
		tvUserAddress = findView(R.id.tv_exchange_address_text);
		tvSumIntegral = findView(R.id.tv_sum_integral);
		etNewInputBox = findView(R.id.et_input_box);
		tvExchangeIntegralAfter = findView(R.id.tv_exchange_integral_after);
		btnExchangeProduct = findView(R.id.btn_exchange_product);
		rlAddressExchange = findView(R.id.rl_address_exchange);
	}

	/**
	 * 初始化Data
	 */
	@Override
	public void initData(Intent intent) {
		// Uses views bound in initViews, so initViews has to run before this method.
		tvTitle.setText("立即兑换");

		// Puts the cursor after the first character, so the box must already hold at least one
		// character or setSelection throws.
		etNewInputBox.setSelection(1);

		// Same extra key that ProductInfoActivity puts in its bundle when it opens this screen.
		gid = intent.getStringExtra("intent_extra_counsel_gid");

		GetGoodsDetailReq getGoodsDetailReq = new GetGoodsDetailReq();
		getGoodsDetailReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		getGoodsDetailReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		getGoodsDetailReq.setGid(gid);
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
								// An empty body or a null parse result leaves the item views and
								// the total untouched and never starts the credits request.
								if (isNotEmpty(content)) {
									GetGoodsDetailResp getGoodsDetailResp = parseObject(
											content, GetGoodsDetailResp.class);
									if (getGoodsDetailResp != null) {
										getGoodsDetail = getGoodsDetailResp
												.getData();

										tvName.setText(getGoodsDetail
												.getSubject());
										tvIntegral.setText(""
												+ getGoodsDetail
														.getCreditprice());
										tvNumber.setText("库存"
												+ getGoodsDetail.getNumber()
												+ "件");
										// With no thumbnail the image view is hidden; otherwise
										// buildUrl gets the thumbnail and 300.
										if (isNotEmpty(getGoodsDetail
												.getThumbnail())) {
											imageLoader.displayImage(
													ImageOptions.buildUrl(
															getGoodsDetail
																	.getThumbnail(),
															300), ivPicture,
													ImageOptions
															.getDefaultOptions());
										} else {
											ivPicture
													.setVisibility(View.GONE);
										}

										int creditPrice = getGoodsDetail
												.getCreditprice();
										// An empty box counts as quantity 0, giving total 0.
										// Non-numeric text makes parseInt throw
										// NumberFormatException.
										int count = isEmpty(getText(etNewInputBox)) ? 0
												: Integer.parseInt(getText(etNewInputBox));
										sum = creditPrice * count;
										tvSumIntegral.setText("订单总额" + sum
												+ "积分");

										// The credits request starts only from inside the detail
										// success path, so sum is already set when the remaining
										// balance is computed.
										GetCreditsReq getCreditsReq = new GetCreditsReq();
										getCreditsReq.setToken(MyApplication
												.getSharedValue(MyApplication.SharedGet.token));
										getCreditsReq.setUid(MyApplication
												.getSharedValue(MyApplication.SharedGet.uid));
										MyApplication
												.getHttpClient()
												.sendPost(
														"https://api.appserver.example/api/getData?module=creditService&method=getCredits",
														RequestParamsUtil
																.postCondition(getCreditsReq),
														new HttpHandler() {
															@Override
															public void onStart() {
																super.onStart();
																progressHttpDialog
																		.visible();
															}

															@Override
															public void onSuccess(
																	String content) {
																super.onSuccess(content);
																if (isNotEmpty(content)) {
																	GetCreditsResp getCreditsResp = parseObject(
																			content,
																			GetCreditsResp.class);
																	if (getCreditsResp != null) {
																		getCredits = getCreditsResp
																				.getData();
																		// Can go negative. For example, a balance of 200
																		// against a total of 300 shows -100.
																		int sumAfter = getCredits
																				.getCredit()
																				- sum;
																		tvExchangeIntegralAfter
																				.setText("兑换后积分"
																						+ sumAfter
																						+ "分");
																	}
																}
															}

															@Override
															public void onFinish() {
																super.onFinish();
																progressHttpDialog
																		.gone();
															}
														});
									}
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								progressHttpDialog.gone();
							}
						});

		// Recomputes the figures on each edit of the quantity box. Only afterTextChanged does any
		// work.
		etNewInputBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence,
					int startPos, int len, int afterPos) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int startPos,
					int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Falls back to a balance of 0 while credits have not arrived.
				int credit = (getCredits == null) ? 0 : (getCredits.getCredit());
				if (isNotEmpty(getText(etNewInputBox))) {
					int creditPrice = (getGoodsDetail == null) ? 0 : (getGoodsDetail.getCreditprice());
					// For example, price 150 and text "3" give sum 450, and a balance of 1000 then
					// shows 550. Text that is not a number, or too large for an int, makes
					// parseInt throw.
					int count = Integer.parseInt(getText(etNewInputBox));
					sum = creditPrice * count;
					tvSumIntegral.setText("订单总额" + sum + "积分");
					int sumAfter = credit - sum;
					tvExchangeIntegralAfter.setText("兑换后积分" + sumAfter + "分");
				} else {
					// Shows a total of 0 but leaves sum at its previous value. The exchange button
					// rejects empty input before it ever reads sum.
					tvSumIntegral.setText("订单总额" + 0 + "积分");
					tvExchangeIntegralAfter.setText("兑换后积分" + credit + "分");
				}

			}
		});
	}

	/**
	 * Runs on every return to the screen, so an address chosen in MyAddressActivity appears after
	 * going back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GetDefaultAddressReq getDefaultAddressReq = new GetDefaultAddressReq();
		getDefaultAddressReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		getDefaultAddressReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		MyApplication
				.getHttpClient()
				.sendPost("https://api.appserver.example/api/getData?module=shopService&method=getDefaultAddress",
						RequestParamsUtil.postCondition(getDefaultAddressReq),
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
									GetDefaultAddressResp getDefaultAddressResp = parseObject(
											content,
											GetDefaultAddressResp.class);
									if (getDefaultAddressResp != null) {
										getDefaultAddress = getDefaultAddressResp
												.getData();
										tvUserName.setText(getDefaultAddress
												.getConsignee());
										tvUserAddress.setText(getDefaultAddress
												.getAddress());
										tvUserPhone.setText(getDefaultAddress
												.getMobile());
									}
								}
							}

							// Blanks the consignee name, so the exchange button then reports that
							// no address is set.
							@Override
							public void onFailure(int statusCode,
									String content, Throwable error) {
								super.onFailure(statusCode, content, error);
								tvUserName.setText("");
								tvUserAddress.setText("");
								tvUserPhone.setText("");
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

		rlAddressExchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(MyAddressActivity.class);
			}
		});

		btnExchangeProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int credit = (getCredits == null) ? 0 : (getCredits.getCredit());
				// Checks run in a fixed order: quantity, then address, then balance. Only empty
				// input and one to four zeros are rejected here, so "05" passes with quantity 5.
				if (isEmpty(getText(etNewInputBox))
						|| getText(etNewInputBox).equals("0")
						|| getText(etNewInputBox).equals("00")
						|| getText(etNewInputBox).equals("000")
						|| getText(etNewInputBox).equals("0000")) {
					showToast("请输入兑换商品数量！");
				} else {
					// Address presence is judged from the displayed consignee name, not from
					// getDefaultAddress.
					if (isEmpty(getText(tvUserName))) {
						showToast("当前未设置地址！");
					} else {
						// If credits never loaded, credit is 0, so any positive total is refused.
						if (credit < sum) {
							showToast("您的积分不足，不能购买此商品！");
						} else {
							Intent intent = getIntent();
							gid = intent
									.getStringExtra("intent_extra_counsel_gid");

							final CommonDialog commonDialog = new CommonDialog(
									activity);
							commonDialog
									.setDialogMessage(CommonDialog.DIALOG_MESSAGE_TYPE_EXCHANGE)
									.setDialogCallBack(
											new CommonDialog.DialogInterface() {
												// Closes the dialog first, then posts the order.
												@Override
												public void doOk() {
													// 确定兑换
													commonDialog
															.dismiss();

													PostOrderReq postOrderReq = new PostOrderReq();
													postOrderReq
															.setToken(MyApplication
																	.getSharedValue(MyApplication.SharedGet.token));
													postOrderReq
															.setUid(MyApplication
																	.getSharedValue(MyApplication.SharedGet.uid));
													postOrderReq
															.setGid(gid);
													// Uses the address id from the most recent
													// default-address response.
													postOrderReq
															.setAddressid(getDefaultAddress
																	.getAddressid());
													// Sends the raw box text as the count, so "05" is
													// sent as "05".
													postOrderReq
															.setCount(getText(etNewInputBox));
													MyApplication
															.getHttpClient()
															.sendPost(
																	"https://api.appserver.example/api/getData?module=shopService&method=postOrder",
																	RequestParamsUtil
																			.postCondition(postOrderReq),
																	new HttpHandler() {
																		@Override
																		public void onStart() {
																			super.onStart();
																			progressHttpDialog
																					.visible();
																		}

																		@Override
																		public void onSuccess(
																				String content) {
																			// The response body is not examined; any onSuccess
																			// counts as a completed exchange.
																			super.onSuccess(content);
																			showToast("兑换成功！");
																			// Opens the order list and finishes this screen, so
																			// going back does not return to the exchange form.
																			startActivity(MyIndentActivity.class);
																			finish();
																		}

																		@Override
																		public void onFailure(
																				int statusCode,
																				String content,
																				Throwable error) {
																			super.onFailure(
																					statusCode,
																					content,
																					error);
																			showToast("兑换失败，请再次尝试！");
																		}

																		@Override
																		public void onFinish() {
																			super.onFinish();
																			progressHttpDialog
																					.gone();
																		}
																	});
												}
											})
									.show();

						}
					}
				}
			}
		});
	}

	/**
	 * 获取类名
	 */
	@Override
	public Class<?> getClazz() {
		// Returns this activity's own class for BaseActivity.
		return ProductExchangeAty.class;
	}
}
