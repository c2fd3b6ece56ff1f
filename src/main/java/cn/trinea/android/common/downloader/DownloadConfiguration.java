/*
 * Collects download settings in a builder and freezes them into an immutable configuration holding
 * the application context, download mode, task executor, pool size and store path. Setters may be
 * called in any order because nothing is resolved until build(), which picks the executor from the
 * mode when none was given and then fills any remaining blanks with defaults.
 */
package cn.trinea.android.common.downloader;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 配置类
 */
public class DownloadConfiguration
{
    final Context     context;
    final DownloadMode mode;
    final Executor    taskExecutor;      //下载时所需的线程池
    final int         threadPoolSize;    //下载所需要的线程池大小只有当mode为MULTIPLE的时候才起作用
    final String 	storePath;

    /**
     * Copies the builder's already-resolved values, so it is only reached through build(), after
     * the defaults have been applied.
     */
    private DownloadConfiguration(Builder builder)
    {
        context = builder.context;
        threadPoolSize = builder.threadPoolSize;
        mode = builder.mode;
        storePath = builder.storePath;
        taskExecutor = builder.taskExecutor;
    }

    /**
     * @return the object of DownloadConfiguration with default value
     */
    public static DownloadConfiguration createDefault(Context context)
    {
        // Yields DEFAULT mode, a pool size of 3, the shared serial executor and the default store
        // path.
        return new Builder(context).build();
    }

    /**
     * 内部类 设置下载路径、默认的线程池大小、下载模式、下载的线程池
     */
    public static class Builder
    {
        private static final String WARNING_OVERLAP_EXECUTOR = "threadPoolSize() can overlap taskExecutor() calls.";

        private static final int DEFAULT_MIN_THREAD_POOL = 1;
        public static final int DEFAULT_THREAD_POOL_SIZE = 3;

        private Context           context;

        private Executor          taskExecutor = null;                      //下载所需的线程池
        
        private String storePath = null;									//下载的路径
        private int               threadPoolSize = DEFAULT_THREAD_POOL_SIZE;//线程池大小
        private DownloadMode      mode = DownloadMode.DEFAULT;              //下载模式

        public Builder(Context context)
        {
            // Keeps the application context rather than the passed one; a null argument throws
            // NullPointerException here.
            this.context = context.getApplicationContext();
        }

        /**
         * 设置线程池
         */
        public Builder taskExecutor(Executor executor)
        {
            this.taskExecutor = executor;
            return this;
        }
        
        public Builder mode(DownloadMode mode)
        {
        	this.mode = mode;
            return this;
        }
        
        public Builder threadPoolSize(int threadPoolSize)
        {
        	// Clamps to at least one thread, e.g. 0 or -2 becomes 1; the value only matters for
        	// MULTIPLE mode when no executor was supplied.
        	this.threadPoolSize = threadPoolSize < DEFAULT_MIN_THREAD_POOL ? DEFAULT_MIN_THREAD_POOL : threadPoolSize;
            return this;
        }
        
        public Builder storePath(String storePath)
        {
        	// A null or empty path is ignored, so an earlier non-empty path stays in place.
        	if (!TextUtils.isEmpty(storePath)) {
				this.storePath = storePath;
			}
        	return this;
        }

        public DownloadConfiguration build()
        {
            // An executor set through taskExecutor() is kept; without one the mode chooses it.
            if (taskExecutor == null) {
                initTaskExecutor();
            }
            initEmptyFieldsWithDefaultValues();
            return new DownloadConfiguration(this);
        }

        private void initEmptyFieldsWithDefaultValues()
        {
            if (taskExecutor == null) 
            {
                // Fallback for when initTaskExecutor() left the executor unset, as its default
                // branch does.
                taskExecutor = Executors.newSingleThreadExecutor();
            } 
            
            if (TextUtils.isEmpty(this.storePath)) {
				storePath = DownloaderConfig.DOWNLOADER_STORE_PATH;
			}
        }
        
        private void initTaskExecutor() {
            // A null mode makes this switch throw NullPointerException, so mode(null) without an
            // executor fails here in build().
            switch (mode) {
                case DEFAULT:
                    // DEFAULT and SINGLE share one serial executor, so their downloads run one
                    // after another.
                    taskExecutor = AsycDownloadTask.SERIAL_EXECUTOR;
                    break;
                case SINGLE:
                    taskExecutor = AsycDownloadTask.SERIAL_EXECUTOR;
                    break;
                case MULTIPLE:
                    // Uses the size as it stands at build() time, so the order of the setter calls
                    // does not matter.
                    taskExecutor = Executors.newFixedThreadPool(threadPoolSize);
                    break;
                case UNLIMITED:
                    taskExecutor = Executors.newCachedThreadPool();
                    break;
                default:
                    break;
            }
        }
    }
}
