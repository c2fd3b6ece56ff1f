/*
 * Loads one wanted notice by the id passed from the list screen and fills in its subject, date,
 * HTML body and a preview image. initData sends a single detail request, and its success handler
 * stores the result in getThreadDetail. The image click handler later reads that result to open
 * the full attachment gallery. The report and phone buttons open other screens; of the loaded
 * notice, only the report button passes anything on, its id.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.DateUtils;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.AttachmentList;
import com.zaltetia.android.ipolice.entity.GetThreadDetail;
import com.zaltetia.android.ipolice.http.entity.GetThreadDetailReq;
import com.zaltetia.android.ipolice.http.entity.GetThreadDetailResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.vm.ImageBrowseActivity;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @类描述：通缉详情页
 */
public class WantedInfoActivity extends BaseActivity {

    private String tid;
    /**
     * Null until the detail request succeeds; the image click handler checks it, so a tap before
     * loading finishes or after a failed load does nothing.
     */
    private GetThreadDetail getThreadDetail;

    /**
     * Shared ImageLoader instance used for the preview thumbnail.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private ImageButton ibTitleBack;
    private TextView tvTitle;
    private TextView tvSubject;
    private TextView tvTime;
    private TextView tvContent;
    private ImageView ivImage;
    private RelativeLayout rlInfoPicture;
    private TextView tvInfoPictureNum;
    private Button btnClueInfoRefer;
    private Button btnClueInfoReferPhone;

    private ProgressHttpDialog progressHttpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_clue_info);
    }

    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        tvSubject = findView(R.id.tv_subject);
        tvTime = findView(R.id.tv_time);
        tvContent = findView(R.id.tv_content);
        ivImage = findView(R.id.iv_imageView);
        rlInfoPicture = findView(R.id.rl_info_picture);
        tvInfoPictureNum = findView(R.id.tv_info_picture_num);
        btnClueInfoRefer = findView(R.id.btn_clue_info_refer);
        btnClueInfoReferPhone = findView(R.id.btn_clue_info_refer_phone);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("通缉令");
        // Null if the extra is absent; the value is still sent and forwarded to the report screen
        // as it is.
        tid = intent.getStringExtra("intent_extra_news_tid");
        GetThreadDetailReq getThreadDetailReq = new GetThreadDetailReq();
        getThreadDetailReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getThreadDetailReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getThreadDetailReq.setTid(tid);
        // Same channel id as the list request in WantedActivity.
        getThreadDetailReq.setCid("channel_wanted");
        MyApplication.getHttpClient().sendPost("https://api.police.example/api/getData?module=cms&method=getThreadDetail", RequestParamsUtil.postCondition(getThreadDetailReq), new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // This load has no pull mode, so the dialog always surrounds it.
                progressHttpDialog.visible();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (isNotEmpty(response)) {
                    GetThreadDetailResp getThreadDetailResp = parseObject(response, GetThreadDetailResp.class);
                    // When the response is empty, unparsable or has no data, the views keep their
                    // layout defaults.
                    if (getThreadDetailResp != null && getThreadDetailResp.getData() != null) {
                        getThreadDetail = getThreadDetailResp.getData();
                        // The count label covers all attachments, although only the first one is
                        // previewed.
                        tvInfoPictureNum.setText("共" + getSize(getThreadDetail.getAttachments()) + "张");
                        tvSubject.setText(getThreadDetail.getSubject() + "");
                        // The dateline is formatted as year-month-day only.
                        tvTime.setText("稿源时间:" + DateUtils.getStringByFormat(getThreadDetail.getDateline(), "yyyy-MM-dd"));
                        // The message is HTML, so fromHtml renders its markup instead of showing
                        // the tags.
                        tvContent.setText(Html.fromHtml(getThreadDetail.getMessage()));
                        if (isNotEmpty(getThreadDetail.getAttachments())) {
                            // Only the first attachment's thumbnail is shown, with 300 passed to
                            // ImageOptions.buildUrl.
                            imageLoader.displayImage(ImageOptions.buildUrl(getThreadDetail.getAttachments().get(0).getThumbnail(), 300), ivImage, ImageOptions.getDefaultOptions());
                        } else {
                            // With no attachments, the picture block is hidden.
                            rlInfoPicture.setVisibility(View.GONE);
                        }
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

        btnClueInfoRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_news_tid", tid);
                // Forwards the same notice id used for this screen's request.
                startActivity(ClueReportActivity.class, bundle);
            }
        });

        btnClueInfoReferPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The phone list screen receives only this module name, not the notice id.
                bundle.putString("intent_extra_module", "clueService");
                startActivity(PhoneListActivity.class, bundle);
            }
        });

        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getThreadDetail == null) {
                    return;
                }
                AttachmentList attachmentList = new AttachmentList();
                attachmentList.setAttachmentList(getThreadDetail.getAttachments());
                Bundle bundle = new Bundle();
                // All attachments are sent as one JSON string; putSerializable accepts it because
                // String is Serializable.
                bundle.putSerializable("intent_extra_attachment_picture", toJSONString(attachmentList));
                startActivity(ImageBrowseActivity.class, bundle);
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return WantedInfoActivity.class;
    }
}
