package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (see Backend): the backend's state, in memory, seeded from seed.json.
 */
public class Store {
	/**
	 * One user: the id the app sends as userId, the token it sends as userToken, the profile the
	 * app shows (AccountManageEntity's keys) and the messages sent to the user.
	 */
	public static class Account {
		public String userId;
		public String token;
		public final Map<String, Object> profile = new LinkedHashMap<String, Object>();
		public final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();

		public Account(String userId, String token, String nickName) {
			this.userId = userId;
			this.token = token;
			profile.put("nickName", nickName);
			profile.put("userLevel", 1);
			profile.put("integral", 0);
			profile.put("bindPhone", false);
			profile.put("bindWeChat", false);
		}
	}

	public final JsonObject seed;
	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	public final List<JsonObject> clientLog = new ArrayList<JsonObject>();

	Store() {
		seed = JsonParser.parseReader(new InputStreamReader(
				Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** The account whose id and token the request carries, or null. */
	public synchronized Account session(String userId, String token) {
		Account account = userId == null ? null : accounts.get(userId);
		return account != null && account.token.equals(token) ? account : null;
	}

	/** The newest app version the backend holds. */
	public JsonObject latestVersion() {
		JsonObject latest = null;
		for (JsonElement version : seed.getAsJsonArray("versions")) {
			JsonObject v = version.getAsJsonObject();
			if (latest == null || v.get("buildNo").getAsInt() > latest.get("buildNo").getAsInt()) {
				latest = v;
			}
		}
		return latest;
	}

	/** True when a version newer than buildNo is marked forced, so that build must update. */
	public boolean mustUpdate(int buildNo) {
		for (JsonElement version : seed.getAsJsonArray("versions")) {
			JsonObject v = version.getAsJsonObject();
			if (v.get("buildNo").getAsInt() > buildNo && v.get("force").getAsBoolean()) {
				return true;
			}
		}
		return false;
	}
}
