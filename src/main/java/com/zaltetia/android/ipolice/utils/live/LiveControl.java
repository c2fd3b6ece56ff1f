package com.zaltetia.android.ipolice.utils.live;

import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.RtspClient;

/**
 * Plays a camera's RTSP live stream on a SurfaceView through the video SDK's RtspClient and
 * reports to the LiveCallBack: 10002 when the stream plays (getVideoWidth/Height are then known),
 * 10006 when the RTSP connection fails.
 */
public class LiveControl implements RtspClient.StateListener {

    public static final int LIVE_STOP = 0;
    public static final int LIVE_START = 1;
    public static final int LIVE_PLAY = 2;

    public static final int MSG_RTSP_SUCCESS = 10002;
    public static final int MSG_RTSP_FAIL = 10006;

    private final RtspClient rtspClient = new RtspClient(this);
    private LiveCallBack liveCallBack;
    private String uri;
    private String user;
    private String password;
    private volatile int liveState = LIVE_STOP;

    public void setLiveCallBack(LiveCallBack liveCallBack) {
        this.liveCallBack = liveCallBack;
    }

    /**
     * Stream address and the camera's login, used by the next startLive.
     */
    public void setLiveParams(String uri, String user, String password) {
        this.uri = uri;
        this.user = user;
        this.password = password;
    }

    /**
     * LIVE_STOP (0), LIVE_START while connecting, or LIVE_PLAY.
     */
    public int getLiveState() {
        return liveState;
    }

    public void startLive(SurfaceView surfaceView) {
        liveState = LIVE_START;
        rtspClient.play(uri, user, password, surfaceView);
    }

    public void stop() {
        if (liveState != LIVE_STOP) {
            liveState = LIVE_STOP;
            rtspClient.stop();
        }
    }

    public int getVideoWidth() {
        return rtspClient.getVideoWidth();
    }

    public int getVideoHeight() {
        return rtspClient.getVideoHeight();
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case RtspClient.STATE_PLAYING:
                liveState = LIVE_PLAY;
                report(MSG_RTSP_SUCCESS);
                break;
            case RtspClient.STATE_FAILED:
                liveState = LIVE_STOP;
                report(MSG_RTSP_FAIL);
                break;
            default:
                liveState = LIVE_STOP;
                break;
        }
    }

    private void report(int message) {
        if (liveCallBack != null) {
            liveCallBack.onMessageCallback(message);
        }
    }
}
