package cn.trinea.android.common.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * String cache kept as one file per key in the app's cache folder, so it lasts until the cache is
 * cleared.
 */
public class SimpleCache {

    private final File cacheDir;

    private SimpleCache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static SimpleCache get(Context context) {
        File dir = new File(context.getCacheDir(), "SimpleCache");
        dir.mkdirs();
        return new SimpleCache(dir);
    }

    public void put(String key, String value) {
        try {
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The string stored under key, or null when there is none.
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        try {
            return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
