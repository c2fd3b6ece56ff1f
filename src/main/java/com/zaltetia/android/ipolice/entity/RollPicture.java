/*
 * One entry of the home-page rolling pictures. It holds either a GetAds or a GetThreads item, and
 * type tells which of the two to read.
 */
package com.zaltetia.android.ipolice.entity;

/**
 * 首页滚动图片数据
 */
public class RollPicture {

    public static final int TYPE_THREADS = 0;
    public static final int TYPE_ADS = 1;

    private GetAds ads;
    private GetThreads threads;
    /**
     * Defaults to 0, which equals TYPE_THREADS, until setType is called.
     */
    private int type;

    public GetAds getAds() {
        return ads;
    }

    public void setAds(GetAds ads) {
        this.ads = ads;
    }

    public GetThreads getThreads() {
        return threads;
    }

    public void setThreads(GetThreads threads) {
        this.threads = threads;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
