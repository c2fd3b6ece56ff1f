/*
 * Base for the app's fragments, giving each one a logger named by getClazz and a parseObject that
 * prints the stack trace of any fastjson failure and returns null. Unlike BaseActivity, it reports
 * nothing to analytics and registers no receiver.
 */
package com.zaltetia.android.ipolice.base;

import cn.trinea.android.common.base.CommonFragment;

import com.alibaba.fastjson.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基类，用于Fragment操作
 */
public abstract class BaseFragment extends CommonFragment {

    /**
     * 日志
     */
    public final Logger logger = LoggerFactory.getLogger(getClazz());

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
}
