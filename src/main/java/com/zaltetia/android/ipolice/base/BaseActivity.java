/*
 * Base for the app's activities: it gives each one a logger, reports resume and pause to
 * MobclickAgent, turns JSON parse failures into null, and lets a broadcast close the activity. The
 * finish receiver is registered in onResume and unregistered in onDestroy. An activity that has
 * resumed at least once therefore finishes whenever a finishxx broadcast arrives before it is
 * destroyed.
 */
package com.zaltetia.android.ipolice.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.trinea.android.common.base.CommonActivity;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基类
 */
public abstract class BaseActivity extends CommonActivity {

    /**
     * 日志
     */
    public final Logger logger = LoggerFactory.getLogger(getClazz());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Any broadcast with the action finishxx calls finish on this activity. The receiver
        // actions in Constant are different strings and do not trigger it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishxx");
        registerReceiver(broadcastReceiver, intentFilter);
        receiverRegistered = true;
    }

    @Override
    protected void onPause() {
        // Only the analytics pause is reported here; the receiver stays registered while the
        // activity is paused.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 解析json字符串，得到一个对象，失败时返回null
     *
     * @param content json字符串
     * @param clazz   类
     * @param <T>     解析出的json对象
     */
    @Override
    public <T> T parseObject(String content, Class<T> clazz) {
        T object = null;
        try {
            object = JSON.parseObject(content, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * finish广播接收器
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    private boolean receiverRegistered;

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver does not outlive the activity; an
        // activity that never reached onResume never registered it.
        if (receiverRegistered) {
            this.unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }
}
