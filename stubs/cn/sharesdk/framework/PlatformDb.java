/*
 * Keeps a platform's signed-in identity in an in-memory map, read by key.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (see ShareSDK): the signed-in identity a Platform holds.
 */
public class PlatformDb {
	private final Map<String, String> values = new HashMap<String, String>();

	void put(String key, String value) {
		values.put(key, value);
	}

	void clear() {
		values.clear();
	}

	public String get(String key) {
		return values.get(key);
	}

	public String getUserId() {
		return get("openid");
	}

	public String getToken() {
		return get("token");
	}

	public String getUserName() {
		return get("nickname");
	}

	public String getUserIcon() {
		return get("icon");
	}

	public String getUserGender() {
		return get("gender");
	}
}
