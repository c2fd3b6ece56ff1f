package cn.trinea.android.common.configure;

/**
 * Settings of the common library that the app assigns at start-up.
 */
public class Config {

    /**
     * Name of the SharedPreferences file that PreferenceHelper reads and writes.
     */
    public static String PREFERENCE_NAME = "preference";
}
