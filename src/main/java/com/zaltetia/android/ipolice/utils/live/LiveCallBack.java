package com.zaltetia.android.ipolice.utils.live;

/**
 * Receives LiveControl's reports, from the thread that produced them: 10001 network error,
 * 10002 playing (the video size can be read), 10006 RTSP connection failed, 10007 OSD time not
 * read, 10008 SD card unusable, 10009 SD card full, 10010 capture while not playing.
 */
public interface LiveCallBack {

    void onMessageCallback(int message);
}
