/*
 * Pages a ViewPager through a fixed set of full-page images, inflating a fresh page whenever one
 * is needed and removing it when the pager drops it. Only the last page shows a button. Tapping it
 * closes the hosting activity, and when fromStart is true it first opens MainActivity.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.vm.MainActivity;

/**
 * Welcome pages. The last page's button leaves them: opened at start-up (fromStart) it goes on to
 * the main tabs, replayed from the settings it only closes the pages.
 */
public class WelcomeAdapter extends PagerAdapter {

    /**
     * Array order sets page order; the button goes on whichever image is last, so adding a page
     * moves it.
     */
    static int[] pages = {
            R.mipmap.welcome_page_1,
            R.mipmap.welcome_page_2,
            R.mipmap.welcome_page_3,
    };

    private Activity activity;
    private boolean fromStart;

    public WelcomeAdapter(Activity activity, boolean fromStart) {
        this.activity = activity;
        this.fromStart = fromStart;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem; the key is the page view.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching and added below, because the pager needs the page in the
        // container before this method returns.
        View page = activity.getLayoutInflater().inflate(R.layout.adapter_welcome, container, false);
        ImageView ivPage = page.findViewById(R.id.iv_welcome_page);
        ivPage.setImageResource(pages[position]);
        // Only the last index touches the button; other pages leave it as the layout defines it.
        if (position == pages.length - 1) {
            Button btnGo = page.findViewById(R.id.btn_welcome_go);
            btnGo.setVisibility(View.VISIBLE);
            btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MainActivity is started before finish; without fromStart only finish runs,
                    // closing the pages.
                    if (fromStart) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                    }
                    activity.finish();
                }
            });
        }
        container.addView(page);
        return page;
    }
}
