/*
 * Collects a text and pictures and posts them as a thread to the "channel_uncivilized" channel.
 * One list, pictures, is created in initBoot and handed to both the grid adapter and PictureUpload
 * in initData, so the grid, PictureUpload and the send check all work on the same list object.
 * Tapping the cell past the last picture starts a pick, and activity results are forwarded to
 * PictureUpload through onActivityResult. The send button validates the form and then calls
 * send(). Success toasts and closes the screen; a failure shows the server's error when it is
 * readable.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.IntelligentAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.Attachments;
import com.zaltetia.android.ipolice.http.HttpConstant;
import com.zaltetia.android.ipolice.http.entity.PostThreadReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.PictureUpload;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:发布实景秀图. Text and up to six pictures, posted as a thread of the street photo
 * channel; LiveImageActivity shows it when it comes back.
 */
public class LiveImageEditActivity extends BaseActivity {

    private ImageButton ibTitleBack;
    private TextView tvTitle;
    private EditText etContent;
    private ScrollGridView gvPhoto;
    private Button btnSend;

    /**
     * This is the shared list. Replacing it with a new object would leave the adapter and
     * PictureUpload holding the old one.
     */
    private List<Attachments> pictures;
    private IntelligentAdapter intelligentAdapter;
    private PictureUpload pictureUpload;
    private ProgressHttpDialog progressHttpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_live_image_edit);
    }

    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
        pictures = new ArrayList<Attachments>();
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        etContent = findView(R.id.et_live_image_content);
        gvPhoto = findView(R.id.gv_live_image_photo);
        btnSend = findView(R.id.btn_live_image_send);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("发布实景");
        intelligentAdapter = new IntelligentAdapter(activity, pictures);
        gvPhoto.setAdapter(intelligentAdapter);
        // Built after the adapter exists, because PictureUpload is given the adapter as well as
        // the list.
        pictureUpload = new PictureUpload(activity, pictures, intelligentAdapter);
    }

    @Override
    public void initEvents() {
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position just past the last picture starts a pick. With two pictures
                // held, position 2 starts one, while taps on positions 0 and 1 are ignored here.
                if (position == pictures.size()) {
                    pictureUpload.pick();
                }
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is checked first and the pictures second, so an empty form reports the
                // missing text; send() runs only when both are present.
                if (isEmpty(etContent)) {
                    showToast("请输入内容");
                } else if (isEmpty(pictures)) {
                    showToast("请至少添加一张图片");
                } else {
                    send();
                }
            }
        });
    }

    private void send() {
        PostThreadReq postThreadReq = new PostThreadReq();
        postThreadReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        postThreadReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        postThreadReq.setCid("channel_uncivilized");
        postThreadReq.setMessage(getText(etContent));
        // The attachment keys come from pictureUpload, not from the pictures list directly.
        postThreadReq.setAttachments(pictureUpload.keys());
        MyApplication.getHttpClient().sendPost(HttpConstant.URL_PATH_POST_THREAD, RequestParamsUtil.postCondition(postThreadReq), new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressHttpDialog.visible();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                showToast("发布成功");
                finish();
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                super.onFailure(statusCode, response, error);
                // The server's error text is shown only for a non-empty body that parses to a
                // CommonResponse with an error set.
                if (!TextUtils.isEmpty(response)) {
                    CommonResponse commonResponse = JSON.parseObject(response, CommonResponse.class);
                    if (commonResponse != null && commonResponse.getError() != null) {
                        showToast(commonResponse.getError());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the dialog shown in onStart once the request is over.
                progressHttpDialog.gone();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to pictureUpload after the base handling. This relies
        // on pictureUpload having been set up in initData.
        pictureUpload.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Class<?> getClazz() {
        return LiveImageEditActivity.class;
    }
}
