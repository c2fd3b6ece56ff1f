package com.zaltetia.android.ipolice.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.http.HttpConstant;
import com.zaltetia.android.ipolice.http.util.BaseHttpClient;

/**
 * Image URLs and display options for the image loader.
 */
public class ImageOptions {

    /**
     * Image server: HttpConstant.URL_PATH_OSS, or, when the server address setting
     * (BaseHttpClient.API_BASE_PROPERTY) is set, that server, which then serves the images at <base>/<key>.
     */
    private static String imageBase() {
        return BaseHttpClient.resolveUrl(HttpConstant.URL_PATH_OSS);
    }

    /**
     * URL of the stored image key scaled to fill width x height pixels. A full http(s) URL is
     * returned as given, and an empty key stays empty, which the loader shows as the empty image.
     */
    public static String buildUrl(String url, int width, int height) {
        return build(url, "m_fill,w_" + width + ",h_" + height);
    }

    /**
     * URL of the stored image key scaled so its longer side is size pixels.
     */
    public static String buildUrl(String url, int size) {
        return build(url, "l_" + size);
    }

    private static String build(String url, String resize) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return imageBase() + url + "?x-oss-process=image/resize," + resize;
    }

    /**
     * Kept in memory and on disk; the app icon stands in while loading, for an empty URL and on
     * failure.
     */
    public static DisplayImageOptions getDefaultOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
