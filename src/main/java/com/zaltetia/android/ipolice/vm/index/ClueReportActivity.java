/*
 * Lets a user type a clue and post it to the clue endpoint, together with the signed-in user's uid
 * and token and an optional notice id. initViews binds the widgets that initData and initEvents
 * then use, so it has to run before them. The submit button checks the text, builds a PostClueReq
 * and sends it. The progress dialog is shown when the request starts and hidden when it finishes.
 * Success shows thanks and closes the screen, and a failure shows the server's error text when one
 * can be read.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.HttpConstant;
import com.zaltetia.android.ipolice.http.entity.PostClueReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

/**
 * @类描述：线索举报。From the Home grid without extras, or about one wanted notice with its
 * intent_extra_news_tid.
 */
public class ClueReportActivity extends BaseActivity {

    /**
     * Id of the notice the clue is about; it is null when the starting intent has no
     * intent_extra_news_tid, and it is then sent as null.
     */
    private String tid;

    private ImageButton ibTitleBack;
    private TextView tvTitle;
    private EditText etClueContent;
    private Button btnClueRefer;

    /**
     * Created in initBoot, so it exists before any click can start a request.
     */
    private ProgressHttpDialog progressHttpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_clue_report);
    }

    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        etClueContent = findView(R.id.et_clue_content);
        btnClueRefer = findView(R.id.btn_clue_refer);
    }

    @Override
    public void initData(Intent intent) {
        tid = intent.getStringExtra("intent_extra_news_tid");
        tvTitle.setText("线索举报");
    }

    @Override
    public void initEvents() {
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnClueRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty text stops here with a prompt, and nothing is sent.
                if (isEmpty(etClueContent)) {
                    showToast("请输入线索内容");
                    return;
                }
                PostClueReq postClueReq = new PostClueReq();
                // The uid and token are read from the app's shared values at click time, so the
                // request goes out for whoever is signed in at that moment.
                postClueReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                postClueReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                postClueReq.setTid(tid);
                postClueReq.setMessage(getText(etClueContent));
                MyApplication.getHttpClient().sendPost(HttpConstant.URL_PATH_POST_CLUE, RequestParamsUtil.postCondition(postClueReq), new HttpHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressHttpDialog.visible();
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        showToast("提交成功，感谢您提供的线索！");
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode, String response, Throwable error) {
                        super.onFailure(statusCode, response, error);
                        // Only a non-empty body is parsed, and the toast appears only if it parses
                        // to a CommonResponse whose error is set; any other failure shows nothing
                        // here beyond what the base handler does.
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
                        // Pairs with onStart to hide the dialog when the request ends.
                        progressHttpDialog.gone();
                    }
                });
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return ClueReportActivity.class;
    }
}
