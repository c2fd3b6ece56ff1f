package com.zaltetia.android.ipolice.http.util;

import com.loopj.android.http.RequestParams;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Turns a request bean into form parameters: one parameter per bean property, named after its
 * getter (getUid -> uid). Unset (null) properties are left out; a List goes in as a list.
 */
public final class RequestParamsUtil {

	private RequestParamsUtil() {
	}

	public static RequestParams postCondition(Object req) {
		RequestParams params = new RequestParams();
		if (req == null) {
			return params;
		}
		for (Method method : req.getClass().getMethods()) {
			String name = method.getName();
			if (!name.startsWith("get") || name.length() == 3 || method.getParameterTypes().length != 0
					|| Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) {
				continue;
			}
			Object value;
			try {
				value = method.invoke(req);
			} catch (Exception e) {
				continue;
			}
			if (value == null) {
				continue;
			}
			String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
			if (value instanceof List) {
				params.put(key, value);
			} else {
				params.put(key, String.valueOf(value));
			}
		}
		return params;
	}

}
