package com.zaltetia.android.ipolice.utils;

import java.util.regex.Pattern;

/**
 * Input checks; each returns true when the text has the right form.
 */
public class FormatUtil {

    /** Mainland mobile number: 11 digits starting with 1 and 3 to 9. */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean formatPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * The login name is the user's mobile number.
     */
    public static boolean formatName(String name) {
        return formatPhone(name);
    }
}
