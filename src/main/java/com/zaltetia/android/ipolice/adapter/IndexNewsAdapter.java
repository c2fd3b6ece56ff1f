/*
 * Backs the home-page image carousel, where each page is a full-size image for a roll picture that
 * is either a news thread or an ad. instantiateItem builds a plain ImageView in code, loads the
 * thumbnail of whichever object the type names, and attaches a click handler. Threads open the
 * news detail screen, while ads open either an ad detail screen or an in-app web page, depending
 * on whether the ad has a URL. Pages are added to and removed from the container as the pager
 * requires, and the view itself serves as the page key.
 */
package com.zaltetia.android.ipolice.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltetia.android.ipolice.entity.RollPicture;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.vm.index.AdsInfoActivity;
import com.zaltetia.android.ipolice.vm.index.NewsInfoActivity;
import com.zaltetia.android.ipolice.vm.index.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndexNewsAdapter extends PagerAdapter{

    private Context context;
    private List<RollPicture> dataList;
    private ImageView imageView ;
    private ImageLoader imageLoader =ImageLoader.getInstance();


    public IndexNewsAdapter(Context context ,List<RollPicture> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final RollPicture picture = dataList.get(position);
        imageView  = new ImageView(context);//定义图片对象
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));//设置图片参数
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);//将图片拉伸填满控件
        // Types other than the two handled here load nothing, so the page stays blank, and
        // clicking it does nothing either.
        switch (picture.getType()) {
            case RollPicture.TYPE_THREADS:
                // The thumbnail is requested at 400 by 200, and the FIT_XY scale type stretches it
                // to fill the page whatever its aspect ratio.
                imageLoader.displayImage(ImageOptions.buildUrl(picture.getThreads().getThumbnail(), 400, 200), imageView, ImageOptions.getDefaultOptions());
                break;
            case RollPicture.TYPE_ADS:
                imageLoader.displayImage(ImageOptions.buildUrl(picture.getAds().getThumbnail(), 400, 200), imageView, ImageOptions.getDefaultOptions());
                break;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (picture.getType()) {
                    case RollPicture.TYPE_THREADS:
                        Intent intent = new Intent(context, NewsInfoActivity.class);
                        intent.putExtra("intent_extra_news_tid", picture.getThreads().getTid());
                        intent.putExtra("intent_extra_news_cid", picture.getThreads().getCid());
                        context.startActivity(intent);
                        break;
                    case RollPicture.TYPE_ADS:
                        // An empty or null URL sends the user to the ad's own detail page, looked
                        // up by advid; otherwise the URL and subject go to the web view screen as
                        // page address and title.
                        if (TextUtils.isEmpty(picture.getAds().getUrl())) {
                            Intent adsIntent = new Intent(context, AdsInfoActivity.class);
                            adsIntent.putExtra("intent_extra_ads_advid", picture.getAds().getAdvid());
                            context.startActivity(adsIntent);
                        } else {
                            Intent webIntent = new Intent(context, WebViewActivity.class);
                            webIntent.putExtra("intent_extra_ads_url", picture.getAds().getUrl());
                            webIntent.putExtra("intent_extra_ads_title", picture.getAds().getSubject());
                            context.startActivity(webIntent);
                        }
                        break;
                }
            }
        });
        // Inserted at child index 0 rather than appended; destroyItem removes the view by
        // identity, so this index does not affect removal.
        container.addView(imageView, 0);
        return imageView;
    }
}
