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
	/** One user: the id the app sends as userId and the token it sends as userToken. */
	public static class Account {
		public String userId;
		public String token;
		public String nickName;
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
