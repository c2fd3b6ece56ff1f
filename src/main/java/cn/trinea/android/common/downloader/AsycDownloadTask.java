package cn.trinea.android.common.downloader;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Download task runner.
 */
public class AsycDownloadTask {

    /**
     * Runs the tasks one at a time, in the order they were given.
     */
    public static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();
}
