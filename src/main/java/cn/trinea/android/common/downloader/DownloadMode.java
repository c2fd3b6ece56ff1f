package cn.trinea.android.common.downloader;

/**
 * How downloads are run: DEFAULT and SINGLE one after another, MULTIPLE on a fixed pool of
 * DownloadConfiguration's threadPoolSize threads, UNLIMITED on as many threads as there are tasks.
 */
public enum DownloadMode {
    DEFAULT, SINGLE, MULTIPLE, UNLIMITED
}
