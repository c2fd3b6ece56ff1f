package cn.trinea.android.common.downloader;

import android.os.Environment;

import java.io.File;

/**
 * Downloader defaults.
 */
public class DownloaderConfig {

    /**
     * Folder that downloads go to when no store path is set.
     */
    public static final String DOWNLOADER_STORE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "download" + File.separator;
}
