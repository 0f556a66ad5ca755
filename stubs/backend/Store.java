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
		/** Delivery addresses, TAddrInfo's keys; "isDefault" marks the default one. */
		public final List<Map<String, Object>> addresses = new ArrayList<Map<String, Object>>();
		/** Cart lines, TCartGoodsInfo's keys; "type" 1 is a free-order reservation, 2 time-limited. */
		public final List<Map<String, Object>> cart = new ArrayList<Map<String, Object>>();
		/** Coupons, TCouponInfo's keys; "kind" tells where it came from, "used" that it is spent. */
		public final List<Map<String, Object>> coupons = new ArrayList<Map<String, Object>>();
		/** Orders, TOrderInfo's keys, with their lines under "goodsList". */
		public final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
		/** The free sales whose share task the user has done. */
		public final java.util.Set<Integer> tasksDone = new java.util.HashSet<Integer>();
		public final Map<String, Object> profile = new LinkedHashMap<String, Object>();
		public final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();

		public List<Map<String, Object>> unusedCoupons(String kind) {
			List<Map<String, Object>> unused = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> coupon : coupons) {
				if (kind.equals(coupon.get("kind")) && !Boolean.TRUE.equals(coupon.get("used"))) {
					unused.add(coupon);
				}
			}
			return unused;
		}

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
	private int nextRow = 100;
	/** Photo shares, newest first: ShareProList's keys, with ownerId and likedBy. */
	public final List<Map<String, Object>> shares = new ArrayList<Map<String, Object>>();
	/** Each share's comments (TCommentInfo's keys, with ownerId and likedBy), by shareId. */
	public final Map<Integer, List<Map<String, Object>>> comments = new LinkedHashMap<Integer, List<Map<String, Object>>>();
	/** Pictures users uploaded, by file name. */
	public final Map<String, byte[]> pictures = new LinkedHashMap<String, byte[]>();
	/** Feedback the users sent: user and content. */
	public final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	/** What the users shared (share/done): user, platform type, content type and id. */
	public final List<Map<String, Object>> shareLog = new ArrayList<Map<String, Object>>();

	Store() {
		seed = JsonParser.parseReader(new InputStreamReader(
				Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement element : seed.getAsJsonArray("accounts")) {
			JsonObject a = element.getAsJsonObject();
			Account account = register(a.get("phone").getAsString(), a.get("password").getAsString(),
					a.get("nickName").getAsString());
			account.profile.put("userLevel", a.get("userLevel").getAsInt());
			account.profile.put("integral", a.get("integral").getAsInt());
			account.addresses.addAll(rows(a, "addresses"));
			account.cart.addAll(rows(a, "cart"));
			account.coupons.addAll(rows(a, "coupons"));
			account.orders.addAll(rows(a, "orders"));
			account.messages.addAll(rows(a, "messages"));
		}
		for (Map<String, Object> share : rows(seed, "shares")) {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> shareComments = (List<Map<String, Object>>) share.remove("comments");
			comments.put(Home.num(share.get("shareId")), shareComments);
			shares.add(share);
		}
	}

	/** The seed's rows under that key, as mutable maps. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> rows(JsonObject holder, String key) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (holder.has(key)) {
			for (JsonElement row : holder.getAsJsonArray(key)) {
				rows.add(new com.google.gson.Gson().fromJson(row, LinkedHashMap.class));
			}
		}
		return rows;
	}

	/** A new id for a stored row (address, cart line, order, ...). */
	public synchronized int nextRow() {
		return nextRow++;
	}

	public JsonObject product(int id) {
		return find("products", "id", id);
	}

	/** The seed's entry of that array whose key holds that id, or null. */
	public JsonObject find(String array, String key, int id) {
		for (JsonElement element : seed.getAsJsonArray(array)) {
			if (element.getAsJsonObject().get(key).getAsInt() == id) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** A product's stock as the picker reads it: sizes by colour, colours by size, count by "colour_size". */
	public Map<String, Object> stock(JsonObject product) {
		Map<String, List<String>> sizeColor = new LinkedHashMap<String, List<String>>();
		Map<String, List<String>> colorSize = new LinkedHashMap<String, List<String>>();
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (Map.Entry<String, JsonElement> entry : product.getAsJsonObject("stock").entrySet()) {
			String[] colorAndSize = entry.getKey().split("_");
			sizeColor.computeIfAbsent(colorAndSize[1], k -> new ArrayList<String>()).add(colorAndSize[0]);
			colorSize.computeIfAbsent(colorAndSize[0], k -> new ArrayList<String>()).add(colorAndSize[1]);
			counts.put(entry.getKey(), entry.getValue().getAsInt());
		}
		Map<String, Object> stock = new LinkedHashMap<String, Object>();
		stock.put("sizeColorMap", sizeColor);
		stock.put("colorSizeMap", colorSize);
		stock.put("sizeColorStockMap", counts);
		return stock;
	}

	/** A cart line of the product in that colour and size, with the product's own fields. */
	public Map<String, Object> cartLine(int type, JsonObject product, String color, String size, String count, String curPrice) {
		Map<String, Object> line = new LinkedHashMap<String, Object>();
		line.put("cartId", nextRow());
		line.put("type", type);
		line.put("productId", product.get("id").getAsInt());
		line.put("name", product.get("name").getAsString());
		line.put("logo", product.get("logo").getAsString());
		line.put("brandName", product.get("brandName").getAsString());
		line.put("price", product.get("price").getAsString());
		line.put("curPrice", curPrice);
		line.put("color", color);
		line.put("size", size);
		line.put("count", count);
		line.put("isExpired", false);
		line.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		return line;
	}

	/** Gives the user a coupon of that type (1 cash, 2 voucher), valid for 30 days. */
	public synchronized Map<String, Object> giveCoupon(Account account, String kind, int type, String name, String parValue) {
		Map<String, Object> coupon = new LinkedHashMap<String, Object>();
		coupon.put("couponNo", "C" + nextRow());
		coupon.put("kind", kind);
		coupon.put("type", type);
		coupon.put("name", name);
		coupon.put("parValue", parValue);
		coupon.put("expiredTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(
				new java.util.Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
		account.coupons.add(coupon);
		return coupon;
	}

	/** The user's unpaid order (state 1, neither cancelled nor deleted) of that time-limited sale, or null. */
	public synchronized Map<String, Object> unpaidOrderOf(Account account, int saleId) {
		if (account != null) {
			for (Map<String, Object> order : account.orders) {
				if (Home.num(order.get("state")) == 1 && !order.containsKey("closedAs") && Integer.valueOf(saleId).equals(order.get("saleId"))) {
					return order;
				}
			}
		}
		return null;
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
