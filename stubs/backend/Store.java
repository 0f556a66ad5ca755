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
		public String phone;
		public String password;
		/** The WeChat identity (extOpenId) bound to the account, or null. */
		public String weChat;
		public final Map<String, Object> settings = new LinkedHashMap<String, Object>();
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
			settings.put("pushOfDay", true);
			settings.put("autoPush", true);
		}
	}

	public final JsonObject seed;
	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	public final List<JsonObject> clientLog = new ArrayList<JsonObject>();
	/** The SMS codes sent, by phone and verifyType ("phone/type"). */
	public final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
	private final java.util.Random random = new java.util.Random();
	private int nextId = 1;

	Store() {
		seed = JsonParser.parseReader(new InputStreamReader(
				Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement element : seed.getAsJsonArray("accounts")) {
			JsonObject a = element.getAsJsonObject();
			Account account = register(a.get("phone").getAsString(), a.get("password").getAsString(),
					a.get("nickName").getAsString());
			account.profile.put("userLevel", a.get("userLevel").getAsInt());
			account.profile.put("integral", a.get("integral").getAsInt());
		}
	}

	/** A new account with a phone and password (the phone counts as bound). */
	public synchronized Account register(String phone, String password, String nickName) {
		Account account = new Account("u" + nextId++, null, nickName);
		account.phone = phone;
		account.password = password;
		account.profile.put("bindPhone", phone != null);
		accounts.put(account.userId, account);
		return account;
	}

	/** Starts a new session for the account: a new token, so an older one gets code 105. */
	public synchronized Account login(Account account) {
		account.token = java.util.UUID.randomUUID().toString().replace("-", "");
		return account;
	}

	public synchronized Account byPhone(String phone) {
		for (Account account : accounts.values()) {
			if (phone != null && phone.equals(account.phone)) {
				return account;
			}
		}
		return null;
	}

	public synchronized Account byWeChat(String openId) {
		for (Account account : accounts.values()) {
			if (openId != null && openId.equals(account.weChat)) {
				return account;
			}
		}
		return null;
	}

	public synchronized Account byNickName(String nickName) {
		for (Account account : accounts.values()) {
			if (nickName != null && nickName.equals(account.profile.get("nickName"))) {
				return account;
			}
		}
		return null;
	}

	/** The SMS gateway: makes a code for the phone and verifyType, prints it and keeps it. */
	public synchronized String sendCode(String phone, int verifyType) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(phone + "/" + verifyType, code);
		System.out.println("[sms] to " + phone + ": " + code);
		return code;
	}

	public synchronized boolean codeMatches(String phone, int verifyType, String code) {
		return code != null && code.equals(smsCodes.get(phone + "/" + verifyType));
	}

	/** The account whose id and token the request carries, or null. */
	public synchronized Account session(String userId, String token) {
		Account account = userId == null ? null : accounts.get(userId);
		return account != null && token != null && token.equals(account.token) ? account : null;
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
