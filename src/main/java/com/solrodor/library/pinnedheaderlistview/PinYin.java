package com.solrodor.library.pinnedheaderlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Hanzi to upper-case pinyin, through pinyin4j. A hanzi with several readings takes the first;
 * any other character is kept, upper-cased.
 */
public class PinYin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Sort key: the pinyin of every character, e.g. "张三" gives "ZHANGSAN". A key whose first
     * character is not A-Z gets a leading "#", so those entries sort before "A" as the "#"
     * section comes before the letters.
     */
    public static String getPinYin(String src) {
        StringBuilder sb = new StringBuilder();
        if (src != null) {
            for (char c : src.toCharArray()) {
                String pinyin = toPinyin(c);
                sb.append(pinyin != null ? pinyin : String.valueOf(Character.toUpperCase(c)));
            }
        }
        if (!isLetter(sb)) {
            sb.insert(0, '#');
        }
        return sb.toString();
    }

    /**
     * The first letter of each character's pinyin, e.g. "张三" gives "ZS"; "#" for an empty
     * string. Its first character is the first character of getPinYin.
     */
    public static String getPinYinHeadChar(String src) {
        StringBuilder sb = new StringBuilder();
        if (src != null) {
            for (char c : src.toCharArray()) {
                String pinyin = toPinyin(c);
                sb.append(pinyin != null ? pinyin.charAt(0) : Character.toUpperCase(c));
            }
        }
        if (sb.length() == 0) {
            sb.append('#');
        }
        return sb.toString();
    }

    private static boolean isLetter(CharSequence s) {
        return s.length() > 0 && s.charAt(0) >= 'A' && s.charAt(0) <= 'Z';
    }

    /**
     * The first reading of a hanzi, or null for any other character.
     */
    private static String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings == null || readings.length == 0 ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }
}
