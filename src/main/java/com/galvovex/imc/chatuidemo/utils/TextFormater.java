package com.galvovex.imc.chatuidemo.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Spells text in Latin letters: a Chinese character by its pinyin (without the tone), any other
 * character as it is. The contact list takes its index letter from this.
 */
public class TextFormater {

	private static final TextFormater instance = new TextFormater();

	public static TextFormater getInstance() {
		return instance;
	}

	public String get(String text) {
		StringBuilder spelt = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			spelt.append(pinyin != null && pinyin.length > 0 ? pinyin[0].replaceAll("[0-9]", "") : String.valueOf(c));
		}
		return spelt.toString();
	}
}
