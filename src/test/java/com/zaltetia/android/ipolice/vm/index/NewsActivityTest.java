/*
 * Checks the news screen's channel tabs and the first channel's fragment: its slideshow, its paged
 * list under pull-up and pull-down, a second channel, opening an article, and a refresh the server
 * refuses. The channel fragments are reached through the pager's adapter. Pull gestures are
 * simulated by calling the refresh listener fetched by reflection, and each step waits on adapter
 * counts because loads are asynchronous.
 */
package com.zaltetia.android.ipolice.vm.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.entity.GetThreads;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.ipolice.ApiError;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void channelsShowTheirSlideshowAndPagedList() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, new Intent()).setup().get();
        ViewPager channels = activity.findViewById(R.id.vp_news_list);
        ServerRule.waitUntil(() -> channels.getAdapter() != null);
        // The tab buttons sit inside the first child of pt_news; three channels give three
        // buttons.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pt_news)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("警方动态", ((TextView) tabs.getChildAt(0)).getText().toString());

        // getView is non-null only if getItem returns the fragment already attached to the pager,
        // which this test relies on.
        View police = ((NewsFragment) ((FragmentPagerAdapter) channels.getAdapter()).getItem(0)).getView();
        ListView list = police.findViewById(R.id.lv_news);
        ViewPager slideshow = police.findViewById(R.id.vp_news);
        ServerRule.waitUntil(() -> list.getAdapter() != null && slideshow.getAdapter() != null);
        // First page: 10 threads, of which the slideshow shows 5.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("警民共建平安社区启动仪式举行", ((GetThreads) list.getAdapter().getItem(0)).getSubject());
        assertEquals(5, slideshow.getAdapter().getCount());
        // the caption is the subject of the slide shown (the slides turn every 5 s)
        TextView caption = police.findViewById(R.id.tv_news_text);
        // The caption is compared with the list thread at the slide's index, so slide i is
        // expected to show list thread i.
        ServerRule.waitUntil(() -> caption.getText().toString().equals(
                ((GetThreads) list.getAdapter().getItem(slideshow.getCurrentItem())).getSubject()));

        // pull up: the next page joins; pull down: the first page again
        PullToRefreshBase<ScrollView> refresh = police.findViewById(R.id.pull_refresh_scrollview);
        // Calling the listener kept in the private mOnRefreshListener2 field replaces a touch
        // gesture: pull-up appends a page of 2 more (10 + 2 = 12), and pull-down reloads only the
        // first page, back to 10.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ScrollView>>getField(refresh, "mOnRefreshListener2").onPullUpToRefresh(refresh);
        ServerRule.waitUntil(() -> list.getAdapter().getCount() == 12);
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ScrollView>>getField(refresh, "mOnRefreshListener2").onPullDownToRefresh(refresh);
        ServerRule.waitUntil(() -> list.getAdapter().getCount() == 10);

        // another tab: its own channel's threads
        tabs.getChildAt(1).performClick();
        // The tab click switches the pager at once, so the current item is checked without
        // waiting.
        assertEquals(1, channels.getCurrentItem());
        NewsFragment notices = (NewsFragment) ((FragmentPagerAdapter) channels.getAdapter()).getItem(1);
        ServerRule.waitUntil(() -> notices.getView() != null
                && ((ListView) notices.getView().findViewById(R.id.lv_news)).getAdapter() != null);
        ListView noticeList = notices.getView().findViewById(R.id.lv_news);
        assertEquals(3, noticeList.getAdapter().getCount());

        // a row opens its article
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsInfoActivity.class.getName(), started.getComponent().getClassName());
        // The first 警方动态 row carries thread 1012 and the channel id news_police into the article
        // screen.
        assertEquals("1012", started.getStringExtra("intent_extra_news_tid"));
        assertEquals("news_police", started.getStringExtra("intent_extra_news_cid"));

        // pull down while the server refuses: the saved first page replaces the list, it does not join it
        rule.server.on("cms", "getThreads", request -> {
            throw new ApiError("系统维护中");
        });
        // A one-element array is the mutable flag the anonymous observer can set.
        boolean[] changed = new boolean[1];
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ScrollView>>getField(refresh, "mOnRefreshListener2").onPullDownToRefresh(refresh);
        // The count is 10 both before and after, so the count alone cannot show that the refused
        // refresh has run; waiting for the data-set change does.
        ServerRule.waitUntil(() -> changed[0]);
        assertEquals(10, list.getAdapter().getCount());
    }
}
