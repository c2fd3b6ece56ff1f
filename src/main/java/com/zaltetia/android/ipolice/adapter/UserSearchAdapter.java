/*
 * Binds each searched user to one row of R.layout.adapter_my_friend_list, showing only the avatar
 * and the nickname. getView reuses a recycled row when one is passed and refills both views from
 * the item at that position.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.SearchUser;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 用户搜索适配器
 */
public class UserSearchAdapter extends CommonAdapter<SearchUser> {

    /**
     * 用户名
     */
    private TextView tvName;

    /**
     * 头像
     */
    private ImageView ivHeard;

    /**
     * 图片异步加载
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public UserSearchAdapter(Activity activity, List<SearchUser> list) {
        super(activity, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_my_friend_list, parent, false);
        }

        ivHeard = get(convertView, R.id.iv_friend_list_heard);
        tvName = get(convertView, R.id.tv_friend_list_name);

        SearchUser searchUser = getItem(position);

        // There is no empty-avatar fallback here: the avatar value always goes through
        // ImageOptions.buildUrl at 200 by 200 and is handed to the image loader.
        imageLoader.displayImage(ImageOptions.buildUrl(searchUser.getAvatar(), 200, 200), ivHeard, ImageOptions.getDefaultOptions());
        tvName.setText(searchUser.getNickname());

        return convertView;
    }
}
