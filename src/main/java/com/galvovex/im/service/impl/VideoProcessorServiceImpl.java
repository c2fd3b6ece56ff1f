/*
 * Forwards camera preview frames, resolution, window size and the render surface to the
 * EMVideoCallHelper singleton, and holds no state of its own.
 */
package com.galvovex.im.service.impl;

import android.view.SurfaceView;

import com.easemob.chat.EMVideoCallHelper;
import com.galvovex.im.service.VideoProcessorService;

public class VideoProcessorServiceImpl implements VideoProcessorService {

    @Override
    public void processPreviewData(int height, int width, byte[] data) {
        // Takes height before width, the reverse of setResolution's order, and passes both on
        // unchanged.
        EMVideoCallHelper.getInstance().processPreviewData(height, width, data);
    }

    @Override
    public void setResolution(int width, int height) {
        EMVideoCallHelper.getInstance().setResolution(width, height);
    }

    @Override
    public void setSurfaceView(Object surfaceView) {
        // The parameter is typed Object, so the cast is checked only here: anything other than a
        // SurfaceView or null throws ClassCastException.
        EMVideoCallHelper.getInstance().setSurfaceView((SurfaceView) surfaceView);
    }

    @Override
    public void onWindowResize(int widht, int height, int format) {
        EMVideoCallHelper.getInstance().onWindowResize(widht, height, format);
    }
}
