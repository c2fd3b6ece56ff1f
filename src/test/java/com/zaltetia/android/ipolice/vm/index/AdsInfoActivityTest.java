/*
 * Opens the main screen and waits until its home banner holds five news pages followed by two ads,
 * then clicks the ads. The ad without an address opens the ad detail screen, which loads and shows
 * the ad's name, title, author and content. The ad with an address opens the in-app web view, with
 * the URL and subject passed as extras. bannerPage pins each click to the intended page even
 * though the banner rotates by itself.
 */
package com.zaltetia.android.ipolice.vm.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsInfoActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /** The home banner's page at position, as the pager shows it once it is the current page. */
    private static View bannerPage(ViewPager banner, int position) {
        // A one-element array lets the lambda hand its result out, since it may only capture
        // effectively final locals.
        View[] page = new View[1];
        ServerRule.waitUntil(() -> {
            // set again on each try: the banner also turns by itself every 5 s
            banner.setCurrentItem(position, false);
            for (int i = 0; i < banner.getChildCount(); i++) {
                // The pager's children are not kept in position order, so each child's
                // package-private LayoutParams.position field is read by reflection to find the
                // wanted page.
                if (ReflectionHelpers.<Integer>getField(banner.getChildAt(i).getLayoutParams(), "position") == position) {
                    page[0] = banner.getChildAt(i);
                }
            }
            // Returning false makes waitUntil retry, which repeats the setCurrentItem call until
            // the page has been laid out.
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void anAdBannerOpensItsDetailOrItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = main.findViewById(R.id.vp_index);
        // five news, then the first two ads
        ServerRule.waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 7);

        // Position 5 is the first ad, because the five news pages take positions 0 to 4; this ad
        // has no address.
        bannerPage(banner, 5).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AdsInfoActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the test replays it into a fresh detail
        // activity itself.
        AdsInfoActivity ad = Robolectric.buildActivity(AdsInfoActivity.class, started).setup().get();
        // The detail loads asynchronously, so the test waits for a non-empty name before reading
        // any field.
        ServerRule.waitUntil(() -> ((TextView) ad.findViewById(R.id.tv_ads_info_name)).length() > 0);
        assertEquals("平安城市手机报警服务上线", ((TextView) ad.findViewById(R.id.tv_ads_info_name)).getText().toString());
        assertEquals("平安城市手机报警服务上线", ((TextView) ad.findViewById(R.id.tv_ads_title_title)).getText().toString());
        assertEquals("发布者:市公安局宣传处", ((TextView) ad.findViewById(R.id.tv_ads_info_author)).getText().toString());
        // The content is trimmed because the view may carry whitespace around the text.
        assertEquals("手机一键报警服务正式上线，欢迎使用。", ((TextView) ad.findViewById(R.id.tv_ads_info_content)).getText().toString().trim());

        // an ad with an address opens it in the app's web view, titled with its subject
        bannerPage(banner, 6).performClick();
        // The detail intent was already taken off the queue, so the next one is the web-view start
        // for position 6.
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://m.safecity.example/ads/2002.html", started.getStringExtra("intent_extra_ads_url"));
        assertEquals("积分商城好礼兑换", started.getStringExtra("intent_extra_ads_title"));
    }
}
