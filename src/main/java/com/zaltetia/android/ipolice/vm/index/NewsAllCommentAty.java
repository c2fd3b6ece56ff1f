/*
 * Shows the paged comment list for one news item and lets the user post a new comment with an
 * emoticon panel. initData picks the channel, builds the emoticon pager and the adapter, then
 * loads the first page through http, which fetches pages of ten and keeps the next offset in
 * start. Pull-down and a successful post reset start to zero, and the response handler clears the
 * shared getPosts list only in that case, so new pages are otherwise appended. The emoticon icons
 * and the comment box together switch the face panel and the soft keyboard.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.NewsAllCommentAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetPosts;
import com.zaltetia.android.ipolice.http.entity.GetPostsReq;
import com.zaltetia.android.ipolice.http.entity.GetPostsResp;
import com.zaltetia.android.ipolice.http.entity.PostPostReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.ChatUtils;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.galvovex.imc.chatuidemo.adapter.ExpressionPagerAdapter;
import com.galvovex.imc.chatuidemo.widget.PasteEditText;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众评论
 * 
 */
public class NewsAllCommentAty extends BaseActivity {
	private ImageButton ibTitleBack;
	// 标题
	private TextView tvTitle;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private List<GetPosts> getPosts;
	private NewsAllCommentAdapter newsAllCommentAdapter;
	/**
	 * Offset of the next page to request; it equals the number of comments already loaded, or zero
	 * when the list should be rebuilt.
	 */
	private int start;
	private String newInputBox;
	private PasteEditText etAlCommentBox;
	private Button btnSend;
	private String tid;
	private ProgressHttpDialog progressHttpDialog;
	private ScrollListView lvAllComment;
	/**
	 * True, the intent default, means the channel id comes from the news cid extra; false means
	 * the fixed uncivilized channel is used instead.
	 */
	private Boolean barbarismComment;// 区别公众评论还是粗话评论
	private ViewPager expressionViewpager;
	private LinearLayout llFace;// 表情整个
	private ImageView ivNormal;// 表情图标
	private ImageView ivChecked;// 表情选中图标
	private ChatUtils chatUtils;// 表情工具类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hands the layout to BaseActivity's two-argument onCreate instead of calling
		// setContentView here.
		super.onCreate(savedInstanceState, R.layout.activity_news_all_comment);
	}

	@Override
	public void initBoot() {
		start = 0;
		progressHttpDialog = new ProgressHttpDialog(activity);
		// Must run before initData, which asks chatUtils for the emoticon grid pages.
		chatUtils = new ChatUtils(activity, 35);
	}

	@Override
	public void initViews() {
		ibTitleBack = findView(R.id.ib_other_title_back);
		tvTitle = findView(R.id.tv_other_title_title);
		etAlCommentBox = findView(R.id.et_all_comment_box);
		btnSend = findView(R.id.btn_all_comment_send);
		pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
		lvAllComment = findView(R.id.lv_news_all_comment);
		expressionViewpager = findViewById(R.id.vPager);
		llFace = findView(R.id.ll_face_container);
		ivNormal = findView(R.id.iv_emoticons_normal);
		ivChecked = findView(R.id.iv_emoticons_checked);
	}

	@Override
	public void initData(Intent intent) {
		// Reads the flag before the first request, because http decides the cid from it.
		barbarismComment = getIntent().getBooleanExtra(
				"intent_extra_barbarism_comment", true);
		List<View> views = new ArrayList<View>();
		// Both emoticon pages are bound to the comment box, so one adapter with two pages backs
		// the face panel.
		View gv1 = chatUtils.getGridChildView(1, etAlCommentBox);
		View gv2 = chatUtils.getGridChildView(2, etAlCommentBox);
		views.add(gv1);
		views.add(gv2);
		expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
		tvTitle.setText("评论列表");
		getPosts = new ArrayList<GetPosts>();
		// The adapter wraps the same getPosts list that http later clears and fills, so only
		// notifyDataSetChanged is needed after a load; initEvents depends on this adapter already
		// existing.
		newsAllCommentAdapter = new NewsAllCommentAdapter(activity, getPosts);
		lvAllComment.setAdapter(newsAllCommentAdapter);
		http(false);
	}

	/**
	 * pulltorefresh selects the loading feedback: true relies on the pull-to-refresh header, false
	 * shows the progress dialog. The request sends the current start with a limit of 10.
	 */
	private void http(final boolean pulltorefresh) {
		Bundle bundle = getIntent().getExtras();
		GetPostsReq getPostsReq = new GetPostsReq();
		getPostsReq.setToken(MyApplication
				.getSharedValue(MyApplication.SharedGet.token));
		getPostsReq.setUid(MyApplication
				.getSharedValue(MyApplication.SharedGet.uid));
		if (barbarismComment) {
			getPostsReq.setCid(bundle
					.getString("intent_extra_news_cid"));
		} else {
			getPostsReq
					.setCid("channel_uncivilized");
		}
		getPostsReq.setTid(bundle
				.getString("intent_extra_news_tid"));
		// For example, after two full pages start is 20, so the next pull-up asks for items 20 to
		// 29.
		getPostsReq.setStart(start + "");
		getPostsReq.setLimit("10");
		MyApplication
				.getHttpClient()
				.sendPost(
						"https://api.citysafe.example/api/getData?module=cms&method=getPosts",
						RequestParamsUtil.postCondition(getPostsReq),
						new HttpHandler() {
							@Override
							public void onStart() {
								super.onStart();
								// A pull already shows its own spinner, so the dialog is used only
								// for the first load.
								if (!pulltorefresh)
									progressHttpDialog.visible();
							}

							@Override
							public void onSuccess(String response) {
								super.onSuccess(response);
								if (isNotEmpty(response)) {
									GetPostsResp getPostsResp = parseObject(
											response, GetPostsResp.class);
									if (getPostsResp != null) {
										// A zero offset means a fresh load or refresh, so the old
										// comments are dropped before the new page is added.
										if (getPosts != null && start == 0) {
											getPosts.clear();
										}
										getPosts.addAll(getPostsResp.getData());
										// Moving start to the list size lets the next pull-up
										// continue where this page ended, e.g. 10 loaded gives
										// start 10.
										start = getPosts.size();
										newsAllCommentAdapter
												.notifyDataSetChanged();
									}
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// Undoes whichever indicator onStart or the pull gesture showed,
								// whether the request succeeded or failed.
								if (pulltorefresh) {
									pullToRefreshScrollView.onRefreshComplete();
								} else {
									progressHttpDialog.gone();
								}
							}
						});
	}

	@Override
	public void initEvents() {
		newsAllCommentAdapter
				.setCommentClickLister(new NewsAllCommentAdapter.OnCommentClickLister() {
					@Override
					public void commentClick(String nickName) {
						if (isNotEmpty(nickName)) {
							// Prefills a reply tag; for nick "Tom" the text is "@Tom:" and the
							// cursor goes to 3 + 2 = 5, after the colon.
							etAlCommentBox.setText("@" + nickName + ":");
							etAlCommentBox.setSelection(nickName.length() + 2);
						} else {
							etAlCommentBox.setText("");
						}
					}
				});

		ibTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 设置刷新形式
		pullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 下拉
						start = 0;
						http(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 上拉
						http(true);
					}
				});
		// 发送按钮
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input sends nothing and leaves the keyboard and panel as they are.
				newInputBox = getText(etAlCommentBox);
				// 内容不为空
				if (!isEmpty(newInputBox)) {
					// 点击发送的时候，隐藏输入法键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							etAlCommentBox.getWindowToken(), 0);
					// The box is cleared before the server answers, so a failed post loses the
					// typed text.
					etAlCommentBox.setText("");
					llFace.setVisibility(View.GONE);
					// 发布评论
					tid = getIntent().getStringExtra(
							"intent_extra_news_tid");
					PostPostReq postPostReq = new PostPostReq();
					postPostReq.setToken(MyApplication
							.getSharedValue(MyApplication.SharedGet.token));
					postPostReq.setUid(MyApplication
							.getSharedValue(MyApplication.SharedGet.uid));
					postPostReq.setTid(tid);
					postPostReq.setMessage(newInputBox);
					MyApplication
							.getHttpClient()
							.sendPost(
									"https://api.citysafe.example/api/getData?module=cms&method=postPost",
									RequestParamsUtil.postCondition(postPostReq),
									new HttpHandler() {
										@Override
										public void onSuccess(String response) {
											super.onSuccess(response);
											showToast("发布成功！");
											start = 0;
											// Reloads from the first page so the new comment
											// appears; it uses pull-refresh mode, so no dialog is
											// shown.
											http(true);// 刷新评论列表
										}

										@Override
										public void onFailure(int statusCode,
												String response,
												Throwable error) {
											super.onFailure(statusCode,
													response, error);
											if (!TextUtils.isEmpty(response)) {
												CommonResponse commonResponse = JSON
														.parseObject(response,
																CommonResponse.class);
												// A server error of at most 20 characters is shown
												// as is; a longer or missing error is treated as a
												// rejected system emoji and the box is cleared.
												if (commonResponse != null
														&& commonResponse
																.getError() != null
														&& commonResponse
																.getError()
																.length() <= 20) {
													showToast(commonResponse
															.getError());
												} else {
													showToast("禁止使用系统自带表情，请重新输入。");
													etAlCommentBox.setText("");
												}

											}
										}
									});
				}
			}
		});
		etAlCommentBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping or focusing the box hands input back to the keyboard by hiding the face
				// panel.
				llFace.setVisibility(View.GONE);
			}
		});
		etAlCommentBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					llFace.setVisibility(View.GONE);
				}
			}
		});
		// 切换表情
		ivNormal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Swaps to the checked icon, opens the face panel and hides the keyboard so the
				// two do not overlap.
				ivNormal.setVisibility(View.INVISIBLE);
				ivChecked.setVisibility(View.VISIBLE);
				llFace.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						etAlCommentBox.getWindowToken(), 0);
			}
		});
		ivChecked.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Reverses the normal-icon click, closing the panel without reopening the
				// keyboard.
				ivChecked.setVisibility(View.INVISIBLE);
				ivNormal.setVisibility(View.VISIBLE);
				llFace.setVisibility(View.GONE);
			}
		});

	}

	@Override
	public Class<?> getClazz() {
		// Gives BaseActivity this screen's class object.
		return NewsAllCommentAty.class;
	}

}
