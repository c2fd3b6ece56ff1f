/*
 * Tells whether the device's active network is connected, by asking the system
 * ConnectivityManager; the class only holds static methods.
 */
package cn.trinea.android.common.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetWorkUtil {

    private NetWorkUtil() {
        throw new AssertionError();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network, so the answer is false.
        return info != null && info.isConnected();
    }
}
