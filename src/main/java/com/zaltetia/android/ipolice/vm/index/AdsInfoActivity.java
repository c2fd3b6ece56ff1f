/*
 * Shows the detail of one ad whose id arrives as an intent extra. initData posts that id, with the
 * stored token and uid, to the ad-detail endpoint. A non-empty reply that carries data fills the
 * title bar, subject, author, date, picture and HTML body from the returned record. A progress
 * dialog is shown when the request starts and hidden when it finishes, and the back button only
 * closes the screen.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.DateUtils;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetAdDetail;
import com.zaltetia.android.ipolice.http.entity.GetAdDetailReq;
import com.zaltetia.android.ipolice.http.entity.GetAdDetailResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdsInfoActivity extends BaseActivity {

    private ImageButton ibTitleBack;
    private TextView tvTitle;

    private TextView tvName;
    private TextView tvAuthor;
    private TextView tvTime;
    private TextView tvContent;
    private ImageView ivPicture;

    /**
     * Ad id taken from the launching intent; it is null when the extra is missing and is passed to
     * the request unchanged.
     */
    private String adVid;
    /**
     * Last record received from the server; it stays null until a reply with a data object
     * arrives.
     */
    private GetAdDetail getAdDetail;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ProgressHttpDialog progressHttpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_ads_info);
    }

    @Override
    public void initBoot() {
        // The dialog must exist before initData runs, because the request callbacks there call
        // visible and gone on it.
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews() {

        ibTitleBack = findView(R.id.ib_ads_title_back);
        tvTitle = findView(R.id.tv_ads_title_title);
        tvName = findView(R.id.tv_ads_info_name);
        tvAuthor = findView(R.id.tv_ads_info_author);
        tvTime = findView(R.id.tv_ads_info_time);
        tvContent = findView(R.id.tv_ads_info_content);
        ivPicture = findView(R.id.iv_ads_info_picture);
    }

    @Override
    public void initData(Intent intent) {

        adVid = getIntent().getStringExtra("intent_extra_ads_advid");
        // The request needs the session token and uid kept by the application, plus the ad id.
        GetAdDetailReq getAdDetailReq = new GetAdDetailReq();
        getAdDetailReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getAdDetailReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getAdDetailReq.setAdvid(adVid);
        // The dialog is shown in onStart and hidden in onFinish. onSuccess touches the views only
        // when the body is non-empty, parses, and carries a data object; otherwise the views keep
        // their layout defaults.
        MyApplication.getHttpClient().sendPost("https://api.police-app.example/api/getData?module=ads&method=getAdDetail", RequestParamsUtil.postCondition(getAdDetailReq), new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressHttpDialog.visible();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (isNotEmpty(content)) {
                    GetAdDetailResp getAdDetailResp = parseObject(content, GetAdDetailResp.class);
                    if (getAdDetailResp != null && getAdDetailResp.getData() != null) {
                        getAdDetail = getAdDetailResp.getData();
                        tvName.setText(getAdDetail.getSubject());
                        // Only the year-month-day pattern is shown, so the time of day in the
                        // dateline is dropped.
                        tvTime.setText(DateUtils.getStringByFormat(getAdDetail.getDateline(), "yyyy-MM-dd"));
                        tvAuthor.setText("发布者:" + getAdDetail.getAuthor());
                        // With a thumbnail, the image is loaded asynchronously from the URL that
                        // ImageOptions.buildUrl makes with 300. Without one, the view is set to
                        // GONE so it takes no space instead of leaving a blank area.
                        if(isNotEmpty(getAdDetail.getThumbnail())){
                            imageLoader.displayImage(ImageOptions.buildUrl(getAdDetail.getThumbnail(), 300), ivPicture, ImageOptions.getDefaultOptions());
                        }else{
                            ivPicture.setVisibility(View.GONE);
                        }
                        // The message is parsed as HTML, so tags in it are rendered as formatting
                        // rather than shown as text.
                        tvContent.setText(Html.fromHtml(getAdDetail.getMessage()));
                        tvTitle.setText(getAdDetail.getSubject());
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

    @Override
    public void initEvents() {
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return AdsInfoActivity.class;
    }
}
