/*
 * Shows clue-report threads as rows with a thumbnail, subject and summary, plus a button that
 * opens the reporting screen for that thread. Rows are recycled, so a fresh click listener is set
 * on every bind and a reused row always acts on its current position. Reporting needs a login, and
 * users who are not logged in go to the login screen instead.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetThreads;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.zaltetia.android.ipolice.vm.index.ClueReportActivity;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndexClueAdapter extends CommonAdapter<GetThreads> {

    private ImageView ivHead;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvRefer;
    private ImageLoader imageLoader = ImageLoader.getInstance();


    public IndexClueAdapter(Activity activity, List<GetThreads> list) {
        super(activity, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_index_clue, parent, false);
        }

        tvTitle = get(convertView, R.id.tv_adapter_clue_title);
        tvContent = get(convertView, R.id.tv_adapter_clue_content);
        ivHead = get(convertView, R.id.iv_adapter_clue);
        tvRefer = get(convertView, R.id.tv_adapter_clue_refer);

        // getItem(position) and list.get(position) below refer to the same element, and the
        // thumbnail is requested at 200 by 200.
        GetThreads getThreads = getItem(position);
        imageLoader.displayImage(ImageOptions.buildUrl(getThreads.getThumbnail(), 200, 200), ivHead, ImageOptions.getDefaultOptions());
        tvTitle.setText(list.get(position).getSubject());
        tvContent.setText(list.get(position).getSummary());
        tvRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state is checked when the button is clicked, not when the row is bound, so
                // logging in after the list was drawn takes effect without a refresh.
                if (MyApplication.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    // The thread id is passed to the reporting activity under this key, which must
                    // match the key that activity reads.
                    bundle.putString("intent_extra_news_tid", list.get(position).getTid());
                    startActivity(ClueReportActivity.class, bundle);
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });


        return convertView;
    }
}
