/* Part of the replacement backend (stand-in, see ApiServer): the registered users and their login tokens. */
package server.ipolice;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Users {

	private final Map<String, User> byUid = new LinkedHashMap<>();
	private final Map<String, User> byToken = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int lastUid = 10000;

	User add(String username, String mobile, String nickname, String password) {
		User user = new User(String.valueOf(++lastUid), username, mobile, nickname, password);
		byUid.put(user.uid, user);
		return user;
	}

	/** Every user, in the order registered. */
	public Collection<User> all() {
		return byUid.values();
	}

	public User byUid(String uid) {
		return byUid.get(uid);
	}

	public User byMobile(String mobile) {
		for (User user : byUid.values()) {
			if (user.mobile.equals(mobile)) {
				return user;
			}
		}
		return null;
	}

	/** The user whose mobile or username is name and whose password is password, or null. */
	User byLogin(String name, String password) {
		for (User user : byUid.values()) {
			if ((user.mobile.equals(name) || user.username.equals(name)) && user.password.equals(password)) {
				return user;
			}
		}
		return null;
	}

	/** A new token for user; earlier ones stay valid. */
	String issueToken(User user) {
		String token = String.format("%032x", new BigInteger(128, random));
		byToken.put(token, user);
		return token;
	}

	public User byToken(String token) {
		return token == null ? null : byToken.get(token);
	}
}
