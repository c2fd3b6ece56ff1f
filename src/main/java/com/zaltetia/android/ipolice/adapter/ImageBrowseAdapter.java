/*
 * Supplies a ViewPager with one zoomable photo page per attachment, each showing that attachment's
 * thumbnail loaded through the shared ImageLoader. The pager calls instantiateItem to inflate and
 * attach a page and destroyItem to detach it. isViewFromObject can compare by identity because the
 * inflated view itself is returned as the page key.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.trinea.android.common.util.ViewHolder;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.Attachment;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片浏览适配器
 */
public class ImageBrowseAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;
    private PhotoView ivPhoto;
    private List<Attachment> dataList;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Activity activity;
    /**
     * Holds only the most recently instantiated page; the pager keeps track of pages through the
     * object returned from instantiateItem, not through this field.
     */
    private View view;


    public ImageBrowseAdapter(Activity activity, List<Attachment> dataList) {
        this.activity =activity;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(activity);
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
        Attachment attachment = dataList.get(position);
        view = layoutInflater.inflate(R.layout.adapter_image_browse, container, false);
        ivPhoto = ViewHolder.get(view,R.id.iv_adapter_photo);//获取图片
        // Loading runs asynchronously into the PhotoView, with 400 as the single size argument
        // given to buildUrl.
        imageLoader.displayImage(ImageOptions.buildUrl(attachment.getThumbnail(), 400), ivPhoto, ImageOptions.getDefaultOptions());

        // The page is attached here before it is returned, because the pager expects
        // instantiateItem to add the view itself; destroyItem later removes this same view.
        container.addView(view);
        return view;

    }
}
