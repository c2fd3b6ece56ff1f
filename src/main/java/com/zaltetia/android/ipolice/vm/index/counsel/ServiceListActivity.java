/*
 * Lists the agents for one business type and opens a chat with the agent the user taps. initData
 * takes the type from the Intent extra "intent_extra_devid", posts it in a getAgents request, and
 * builds a new adapter from the returned list. The item listener reads the same getAgentses list
 * to fill the chat screen's extras. initViews must run before initData, which sets the title and
 * adapter.
 */
package com.zaltetia.android.ipolice.vm.index.counsel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.ServiceListAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetAgents;
import com.zaltetia.android.ipolice.http.entity.GetAgentsReq;
import com.zaltetia.android.ipolice.http.entity.GetAgentsResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.galvovex.imc.chatuidemo.activity.ChatActivity;

import java.util.List;

public class ServiceListActivity extends BaseActivity
{
    private ImageButton ibTitleBack;
    private TextView tvTitle;
    private ScrollListView lvServiceList;
    private ServiceListAdapter serviceListAdapter;
    /**
     * Replaced by each successful response. Row positions index it directly because the adapter is
     * built on this same list.
     */
    private List<GetAgents> getAgentses;
    /**
     * Value of the "intent_extra_devid" extra; it is sent as the request's type.
     */
    private String vid;
    private ProgressHttpDialog progressHttpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, R.layout.activity_service_list);
    }

    @Override
    public void initBoot()
    {
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews()
    {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        lvServiceList = findView(R.id.lv_my_service_list);
    }

    @Override
    public void initData(Intent intent)
    {
        vid = getIntent().getStringExtra("intent_extra_devid");
        tvTitle.setText("坐席列表");
        GetAgentsReq getAgentsReq = new GetAgentsReq();
        getAgentsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getAgentsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        // The module is given both in the URL query and in the request body.
        getAgentsReq.setModule("businessService");
        getAgentsReq.setType(vid);
        MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=businessService&method=getAgents", RequestParamsUtil.postCondition(getAgentsReq), new HttpHandler()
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
                    GetAgentsResp getAgentsResp = parseObject(response, GetAgentsResp.class);
                    if (getAgentsResp != null)
                    {
                        // A response without data leaves any earlier list and adapter in place.
                        if (getAgentsResp.getData() != null)
                        {
                            getAgentses = getAgentsResp.getData();
                            serviceListAdapter = new ServiceListAdapter(activity, getAgentses);
                            lvServiceList.setAdapter(serviceListAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                // Closes the dialog from onStart whether the request succeeded or failed.
                progressHttpDialog.gone();
            }
        });
    }

    @Override
    public void initEvents()
    {
        ibTitleBack.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        lvServiceList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Bundle bundle = new Bundle();
                // userId is the tapped agent's uid. userUid and userAvatar are the signed-in
                // user's stored values, and realName and realAvatar are the agent's nickname and
                // avatar for the chat screen.
                bundle.putString("userId", getAgentses.get(position).getUid());
                bundle.putString("userUid", MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                bundle.putString("userAvatar", MyApplication.getSharedValue(MyApplication.SharedGet.avatar));
                bundle.putString("realName", getAgentses.get(position).getNickname());
                bundle.putString("realAvatar", getAgentses.get(position).getAvatar());
                startActivity(ChatActivity.class, bundle);
            }
        });
    }

    @Override
    public Class<?> getClazz()
    {
        return ServiceListActivity.class;
    }

}
