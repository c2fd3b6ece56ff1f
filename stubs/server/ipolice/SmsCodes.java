/*
 * Part of the replacement backend (stand-in, see ApiServer): SMS verify codes. No text message can be
 * sent here: each code is made at random and written to the server's console instead.
 */
package server.ipolice;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SmsCodes {

	/** A code is good for ten minutes, once, and only until a newer one is sent to the same phone. */
	static final long LIFETIME_MS = 10 * 60 * 1000;

	private record Sent(String code, String method, long time) {
	}

	private final Map<String, Sent> sent = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	synchronized void send(String tel, String method) {
		String code = String.format("%06d", random.nextInt(1000000));
		sent.put(tel, new Sent(code, method, System.currentTimeMillis()));
		System.out.println("SMS to " + tel + ": code " + code + " (" + method + ")");
	}

	/** True when vcode is the live code sent to tel for method; that code is then used up. */
	synchronized boolean check(String tel, String method, String vcode) {
		Sent last = sent.get(tel);
		if (last == null || !last.code.equals(vcode) || !Objects.equals(last.method, method)
				|| System.currentTimeMillis() - last.time > LIFETIME_MS) {
			return false;
		}
		sent.remove(tel);
		return true;
	}

	synchronized String last(String tel) {
		Sent last = sent.get(tel);
		return last == null ? null : last.code;
	}
}
