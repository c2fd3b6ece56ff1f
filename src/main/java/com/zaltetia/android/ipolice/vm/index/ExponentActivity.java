/*
 * Lists alarm statistics per area, fetched in pages of up to 50 using the chosen cycle, content
 * and sort values plus the application's current map position. http() builds each request from the
 * fields cycle, content, sort and start. Its success handler replaces or extends one shared list
 * and moves start to the list size, and that list feeds the adapter, the map screen and the pie
 * screen. Filters picked while the drop-down panel is open are only stored, and closing the panel
 * reloads from offset zero.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.ExponentAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.GetAlarmStatistics;
import com.zaltetia.android.ipolice.entity.GetAlarmStatisticsList;
import com.zaltetia.android.ipolice.entity.TypedStatistic;
import com.zaltetia.android.ipolice.http.entity.GetAlarmStatisticsReq;
import com.zaltetia.android.ipolice.http.entity.GetAlarmStatisticsResp;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class ExponentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    private ImageButton ibBack;
    private ImageButton ibDown;
    private ImageButton ibMap;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private ScrollListView listView;
    private LinearLayout llContentSort;
    private LinearLayout llCycleHeight;
    private RadioGroup rgCycle;
    private RadioGroup rgContent;
    private RadioGroup rgSort1;
    private RadioGroup rgSort2;
    private View vClickClose;

    /**
     * Filter values sent with each request, taken from the tag of the checked radio button;
     * initData sets the starting values before the first load.
     */
    private String cycle;
    private String content;
    private String sort;

    /**
     * Rows gathered across pages; it is null until the first successful reply. It is shared with
     * the adapter, the item-click handler and the map button.
     */
    private GetAlarmStatisticsList getAlarmStatisticses;
    /**
     * Offset of the next page: reset to 0 before any reload from the top, and set to the list size
     * after each successful reply.
     */
    private int start;

    private ProgressHttpDialog progressHttpDialog;
    private ExponentAdapter exponentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_index_exponent);
    }

    @Override
    public void initBoot() {
        progressHttpDialog = new ProgressHttpDialog(activity);
        start=0;
    }

    @Override
    public void initViews() {
        ibBack = findView(R.id.ib_title_back);
        ibMap = findView(R.id.ib_police_map);
        ibDown = findView(R.id.ib_pop_top_down);
        llCycleHeight=findView(R.id.ll_cycle_height);
        llContentSort = findView(R.id.ll_content_sort);
        vClickClose = findViewById(R.id.v_click_close);
        rgCycle = findView(R.id.rg_cycle);
        rgContent = findView(R.id.rg_content);
        rgSort1 = findView(R.id.rg_sort1);
        rgSort2 = findView(R.id.rg_sort2);
        // Both sort groups report to this activity's own onCheckedChanged, which makes the two
        // groups act as one selection.
        rgSort1.setOnCheckedChangeListener(this);
        rgSort2.setOnCheckedChangeListener(this);
        listView = findView(R.id.lv_exponent);
        pullToRefreshScrollView = findView(R.id.pull_refresh_scrollview);
    }

    @Override
    public void initData(Intent intent) {
        cycle="1";
        content="0";
        sort="0";

        // The first load uses the progress dialog rather than the pull-to-refresh spinner.
        http(false);
    }

    /**
     * isPullToRefresh picks the indicator: the refresh view's own spinner, ended in onFinish, or
     * the progress dialog shown in onStart and hidden in onFinish.
     */
    private void http(final  boolean isPullToRefresh){
        GetAlarmStatisticsReq getAlarmStatisticsReq=new GetAlarmStatisticsReq();
        getAlarmStatisticsReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        getAlarmStatisticsReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        getAlarmStatisticsReq.setCycletype(cycle);
        getAlarmStatisticsReq.setContent(content);
        getAlarmStatisticsReq.setSort(sort);
        getAlarmStatisticsReq.setMapx(String.valueOf(MyApplication.getMapEntity().getMapPositionX()));
        getAlarmStatisticsReq.setMapy(String.valueOf(MyApplication.getMapEntity().getMapPositionY()));
        // start and limit page the results. For example, after a first page of 50 rows start is
        // 50, so a pull-up asks for rows from offset 50.
        getAlarmStatisticsReq.setStart(""+start);
        getAlarmStatisticsReq.setLimit("50");
        MyApplication.getHttpClient().sendPost("https://api.police-app.example/api/getData?module=cms&method=getAlarmStatistics", RequestParamsUtil.postCondition(getAlarmStatisticsReq), new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                if(!isPullToRefresh)
                    progressHttpDialog.visible();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (isNotEmpty(content)) {
                    GetAlarmStatisticsResp getAlarmStatisticsResp = parseObject(content, GetAlarmStatisticsResp.class);
                    if (getAlarmStatisticsResp != null) {
                        // The first reply creates the list. Later replies clear it only when start
                        // is 0, meaning a reload from the top; otherwise the new page is appended.
                        if (getAlarmStatisticses == null) {
                            getAlarmStatisticses = new GetAlarmStatisticsList();
                            getAlarmStatisticses.setGetAlarmStatisticses(new ArrayList<GetAlarmStatistics>());
                        } else if (start == 0) {
                            getAlarmStatisticses.getGetAlarmStatisticses().clear();
                        }
                        getAlarmStatisticses.getGetAlarmStatisticses().addAll(getAlarmStatisticsResp.getData());
                        // The next offset equals the number of rows held; for example, 50 rows
                        // plus a 30-row page gives start 80.
                        start = getAlarmStatisticses.getGetAlarmStatisticses().size();
                        // The adapter is built once on the shared list and afterwards only
                        // notified, so the list must be changed in place and never replaced.
                        if (exponentAdapter == null) {
                            exponentAdapter = new ExponentAdapter(activity, getAlarmStatisticses.getGetAlarmStatisticses());
                            listView.setAdapter(exponentAdapter);
                        } else {
                            exponentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(isPullToRefresh)
                    pullToRefreshScrollView.onRefreshComplete();
                else
                    progressHttpDialog.gone();
            }
        });

    }


    @Override
    public void initEvents() {

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ibMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (getAlarmStatisticses != null) {
                    // The whole gathered list goes to the map screen as one JSON string. With no
                    // data yet, a toast is shown and the map still opens, with an empty bundle.
                    bundle.putString("intent_extra_response_jsonstring", toJSONString(getAlarmStatisticses));
                    startActivity(ExponentMapActivity.class, bundle);
                } else {
                    showToast("没有任何小区数据！");
                    startActivity(ExponentMapActivity.class, bundle);
                }
            }
        });

        ibDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening only shows the panel and the overlay. Closing also resets start and
                // reloads, applying any filter picked while the panel was open.
                if (llContentSort.getVisibility() == View.GONE) {
                    llContentSort.setVisibility(View.VISIBLE);
                    vClickClose.setVisibility(View.VISIBLE);
                    ibDown.setImageResource(R.mipmap.up_arrow);
                } else if (llContentSort.getVisibility() == View.VISIBLE) {
                    llContentSort.setVisibility(View.GONE);
                    vClickClose.setVisibility(View.GONE);
                    ibDown.setImageResource(R.mipmap.exponent_down_arrow);
                    start = 0;
                    http(false);
                }
            }
        });

        rgCycle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findView(checkedId);
                cycle = "" + radioButton.getTag();
                start = 0;
                // The overlay is shown together with the panel, so a cycle change made while the
                // panel is open is only stored and gets loaded when the panel closes.
                if(vClickClose.getVisibility()==View.GONE) {
                    http(false);
                }
            }
        });
        rgContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findView(checkedId);
                // Only stored; the new content value takes effect at the next request, such as the
                // one made when the panel closes.
                content = "" + radioButton.getTag();

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the shared list directly, which matches the row only because
                // the adapter shows that same list in the same order.
                List<TypedStatistic> list = getAlarmStatisticses.getGetAlarmStatisticses().get(position).getStatistics();
                if (list.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("xqmc", getAlarmStatisticses.getGetAlarmStatisticses().get(position).getXqmc());
                    // The cast requires the statistics list to be an ArrayList whose elements are
                    // Parcelable.
                    intent.putParcelableArrayListExtra("警情数量统计图", (ArrayList<? extends Parcelable>) list);
                    intent.setClass(ExponentActivity.this, ExponentPieActivity.class);
                    startActivity(intent);
                } else {
                    showToast("没有警情");
                }
            }
        });

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts at offset 0 so the success handler replaces the rows; pull-up
                // keeps start and appends the next page.
                start=0;
                http(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                http(true);
            }
        });

        llCycleHeight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Consumes taps on this panel
            }
        });
    }

    /**
     * Same effect as collapsing the panel with the down button: it hides the panel and overlay,
     * restores the arrow, and reloads from offset 0 with the current filters.
     */
    public void clickClose(View view) {
        llContentSort.setVisibility(View.GONE);
        vClickClose.setVisibility(View.GONE);
        ibDown.setImageResource(R.mipmap.exponent_down_arrow);
        start = 0;
        http(false);
    }

    @Override
    public Class<?> getClazz() {
        return ExponentActivity.class;
    }

    /**
     * Set while one sort group clears the other, so callbacks fired by that clearCheck are
     * ignored.
     */
    private Boolean changeGroup=false;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // clearCheck reports a checkedId of -1, which this test skips, so only a real selection
        // updates sort.
        if(radioGroup!=null&&checkedId>-1){
            if(!changeGroup){
                if (radioGroup == rgSort1) {
                    changeGroup=true;
                    rgSort2.clearCheck();
                    changeGroup=false;

                }else if(radioGroup == rgSort2) {
                    changeGroup = true;
                    rgSort1.clearCheck();
                    changeGroup=false;
                }
                RadioButton radioButton = findView(checkedId);
                sort = "" + radioButton.getTag();
            }
        }
    }
}
