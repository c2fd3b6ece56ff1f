/*
 * A cart screen that only inflates its layout, sets its title and closes on the back button;
 * initBoot has nothing to prepare and no cart data is loaded.
 */
package com.zaltetia.android.ipolice.vm.index.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;

public class MyCartActivity extends BaseActivity {
    private ImageButton ibBack;
    private TextView tvTitle;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_my_cart);
    }
    @Override
    public void initBoot() {

    }
    @Override
    public void initViews() {
        tvTitle=findView(R.id.tv_other_title_title);
        ibBack=findView(R.id.ib_other_title_back);
    }
    @Override
    public void initData(final Intent intent) {
        // The title is fixed text, and nothing else on this screen is filled with data.
        tvTitle.setText("购物车");
    }
    @Override
    public void initEvents() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return MyCartActivity.class;
    }
}
