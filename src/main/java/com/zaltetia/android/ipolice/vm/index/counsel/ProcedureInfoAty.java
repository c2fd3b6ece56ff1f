/*
 * Loads and shows one service guide, identified by the id that CounselSearchActivity puts in the
 * Intent. initData sends a single detail request. Its response fills the title, date, author, HTML
 * body and an attachment grid, and is kept in getGuideDetail. Tapping the grid opens an image
 * browser with all of that guide's attachments.
 */
package com.zaltetia.android.ipolice.vm.index.counsel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.trinea.android.common.util.DateUtils;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.BusinessInfoAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.AttachmentList;
import com.zaltetia.android.ipolice.entity.GetGuideDetail;
import com.zaltetia.android.ipolice.http.entity.GetGuideDetailReq;
import com.zaltetia.android.ipolice.http.entity.GetGuideDetailResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.vm.ImageBrowseActivity;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollGridView;

public class ProcedureInfoAty extends BaseActivity
{
    private ImageButton ibBack;
    private TextView tvTitle;
    private TextView tvTime;// 发布时间
    private TextView tvPerson;// 发布人
    private WebView wvContent;// 服务指南详细内容
    private ScrollGridView gridView;
    private BusinessInfoAdapter businessInfoAdapter;
    /**
     * Guide id from the Intent extra "intent_extra_counsel_id"; it is read once and sent as the
     * request's id.
     */
    private String id;
    /**
     * Stays null until a successful response arrives. The grid listener reads it, which works
     * because the grid has no adapter, and so no items to tap, until the same response sets this
     * field.
     */
    private GetGuideDetail getGuideDetail;
    private ProgressHttpDialog progressHttpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, R.layout.activity_business_info);
    }

    @Override
    public void initBoot()
    {
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews()
    {
        tvTitle = findView(R.id.tv_other_title_title);
        ibBack = findView(R.id.ib_other_title_back);
        tvTime = findView(R.id.tv_business_time);
        tvPerson = findView(R.id.tv_business_person);
        wvContent = findView(R.id.wv_procedure_content);
        gridView = findView(R.id.gv_business_info);
    }

    @Override
    public void initData(Intent intent)
    {
        // Reads the extra under the key that CounselSearchActivity writes on a row tap.
        id = intent.getStringExtra("intent_extra_counsel_id");
        GetGuideDetailReq getGuideDetailReq = new GetGuideDetailReq();
        getGuideDetailReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getGuideDetailReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getGuideDetailReq.setId(id);
        MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=businessService&method=getGuideDetail", RequestParamsUtil.postCondition(getGuideDetailReq), new HttpHandler()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                progressHttpDialog.visible();
            }

            @Override
            public void onSuccess(String response)
            {
                super.onSuccess(response);
                if (isNotEmpty(response))
                {
                    GetGuideDetailResp getGuideDetailResp = parseObject(response, GetGuideDetailResp.class);
                    if (getGuideDetailResp != null && getGuideDetailResp.getData() != null)
                    {
                        getGuideDetail = getGuideDetailResp.getData();
                        tvTitle.setText(getGuideDetail.getSubject());
                        // The dateline is shown as the day only, formatted as yyyy-MM-dd, after
                        // the label text.
                        tvTime.setText("发布时间:" + DateUtils.getStringByFormat(getGuideDetail.getDateline(), "yyyy-MM-dd"));
                        tvPerson.setText("发布人:" + getGuideDetail.getUsername());
                        // JavaScript is turned off, so the server-supplied HTML body is shown as
                        // static markup.
                        wvContent.getSettings().setJavaScriptEnabled(false);
                        wvContent.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                        // The MIME string carries the UTF-8 charset, and the encoding argument is
                        // null, so the body is loaded as plain text rather than base64.
                        wvContent.loadData(getGuideDetail.getMessage(), "text/html; charset=UTF-8", null);
                        // A new adapter is built for each response, holding that guide's
                        // attachments.
                        businessInfoAdapter = new BusinessInfoAdapter(activity, getGuideDetail.getAttachments());
                        gridView.setAdapter(businessInfoAdapter);
                    }
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // Runs once the request ends, so the dialog shown in onStart is closed on success
                // and on failure alike.
                progressHttpDialog.gone();
            }
        });
    }

    @Override
    public void initEvents()
    {
        ibBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // An empty or missing attachment list opens nothing.
                if (!isEmpty(getGuideDetail.getAttachments()))
                {
                    AttachmentList attachmentList = new AttachmentList();
                    attachmentList.setAttachmentList(getGuideDetail.getAttachments());
                    Bundle bundle = new Bundle();
                    // The whole attachment list is wrapped and passed as a JSON string under
                    // "intent_extra_attachment_picture". A String can be stored with
                    // putSerializable; the clicked position is not sent.
                    bundle.putSerializable("intent_extra_attachment_picture", toJSONString(attachmentList));
                    startActivity(ImageBrowseActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public Class<?> getClazz()
    {
        return ProcedureInfoAty.class;
    }
}
