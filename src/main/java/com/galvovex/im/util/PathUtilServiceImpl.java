/*
 * Delegates each path lookup to the PathUtil singleton, which is fetched again on every call
 * instead of being cached here.
 */
package com.galvovex.im.util;

import com.easemob.util.PathUtil;

import java.io.File;

public class PathUtilServiceImpl implements PathUtilService {

    @Override
    public File getImagePath() {
        return PathUtil.getInstance().getImagePath();
    }

    @Override
    public File getVoicePath() {
        return PathUtil.getInstance().getVoicePath();
    }

    @Override
    public File getVideoPath() {
        return PathUtil.getInstance().getVideoPath();
    }

}
