package com.galvovex.imc.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji: emoji n (1 to COUNT) is written in text as the code "[en]" and shown as the drawable
 * ee_n.
 */
public class SmileUtils {

	public static final int COUNT = 35;

	private static final Pattern CODE = Pattern.compile("\\[e([0-9]{1,2})\\]");

	/** The code of emoji n. */
	public static String getCode(int n) {
		return "[e" + n + "]";
	}

	public static int getDrawable(Context context, int n) {
		return context.getResources().getIdentifier("ee_" + n, "drawable", context.getPackageName());
	}

	/** The text with each emoji code shown as its picture. */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		Matcher matcher = CODE.matcher(text);
		while (matcher.find()) {
			int n = Integer.parseInt(matcher.group(1));
			if (n >= 1 && n <= COUNT) {
				spannable.setSpan(new ImageSpan(context, getDrawable(context, n)), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
