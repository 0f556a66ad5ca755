/*
 * Registers the account endpoints: password and WeChat login, the SMS-code flows, phone and WeChat
 * binding, push settings, profile, unread message counts, logout, client logs and the update
 * check. Codes are looked up in store.smsCodes under the phone, "/" and verifyType (1 register, 2
 * reset, 3 bind). Register step 2 only checks the code and leaves it, so step 3 can check it
 * again. Step 3, reset and bind remove the code once it has been used. Every login goes through
 * session, which calls store.login before reading account.token for the reply. Logout sets the
 * token to null.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in (see Backend): the endpoints the app's jobs call, by path.
 */
class Endpoints {

	static final Map<String, Object> NOT_LOGGED_IN = Backend.reply(1, "请先登录", null);

	static String str(JsonObject json, String key) {
		return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
	}

	/** The reply to a login: the session's openId and token. */
	static Map<String, Object> session(Store store, Store.Account account) {
		store.login(account);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("openId", account.userId);
		data.put("token", account.token);
		return Backend.ok(data);
	}

	static void register(final Backend backend) {
		final Store store = backend.store;

		// Log in with phone and password (UserLogin as a JSON body, or json= in a form body).
		backend.on("api/account/login", request -> {
			JsonObject json = request.json();
			Store.Account account = store.byPhone(str(json, "mobile"));
			if (account == null || !account.password.equals(str(json, "pwd"))) {
				return Backend.reply(1, "手机号或密码错误", null);
			}
			return session(store, account);
		});

		// Log in with a WeChat identity (ThirdLogin); its first login makes the account.
		backend.on("api/account/login/we/chat", request -> {
			JsonObject json = request.json();
			synchronized (store) {
				Store.Account account = store.byWeChat(str(json, "extOpenId"));
				if (account == null) {
					account = store.register(null, null, str(json, "nickName"));
					account.weChat = str(json, "extOpenId");
					account.profile.put("headimgurl", str(json, "headImgUrl"));
					account.profile.put("sex", str(json, "sex"));
					account.profile.put("bindWeChat", true);
				}
				return session(store, account);
			}
		});

		// Sends an SMS code: verifyType 1 registers a new phone, 2 resets a known one's password,
		// 3 binds a phone that no other account holds.
		backend.on("api/v2/account/create/verify", request -> {
			JsonObject json = request.json();
			String phone = str(json, "mobile");
			int type = json.get("verifyType").getAsInt();
			Store.Account holder = store.byPhone(phone);
			if (type == 2 && holder == null) {
				return Backend.reply(1, "该手机号尚未注册", null);
			}
			if (type != 2 && holder != null) {
				return Backend.reply(1, "该手机号已注册", null);
			}
			store.sendCode(phone, type);
			return Backend.ok(null);
		});

		// Checks a code (bind and reset).
		backend.on("api/account/phone/verify", request -> {
			JsonObject json = request.json();
			return store.codeMatches(str(json, "mobile"), json.get("verifyType").getAsInt(), str(json, "verifyCode"))
					? Backend.ok(null) : Backend.reply(1, "验证码错误", null);
		});

		// Register: step 2 checks the code, step 3 makes the account and logs it in.
		backend.on("api/v2/account/phone/verify", request -> {
			JsonObject json = request.json();
			String phone = str(json, "phone");
			synchronized (store) {
				if (!store.codeMatches(phone, 1, str(json, "verifyCode"))) {
					return Backend.reply(1, "验证码错误", null);
				}
				if (store.byPhone(phone) != null) {
					return Backend.reply(1, "该手机号已注册", null);
				}
				if (json.get("step").getAsInt() == 2) {
					return Backend.ok(null);
				}
				if (store.byNickName(str(json, "nickName")) != null) {
					return Backend.reply(1, "昵称已被使用", null);
				}
				store.smsCodes.remove(phone + "/1");
				return session(store, store.register(phone, str(json, "pwd"), str(json, "nickName")));
			}
		});

		// A forgotten password: the reset code sets a new one.
		backend.on("api/v2/account/phone/reset", request -> {
			JsonObject json = request.json();
			String phone = str(json, "phone");
			synchronized (store) {
				if (!store.codeMatches(phone, 2, str(json, "verifyCode"))) {
					return Backend.reply(1, "验证码错误", null);
				}
				store.smsCodes.remove(phone + "/2");
				store.byPhone(phone).password = str(json, "pwd");
				return Backend.ok(null);
			}
		});

		// Binds a phone, with its password, to the logged-in account.
		backend.on("api/v2/account/phone/bind", request -> {
			if (request.account == null) {
				return NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			String phone = str(json, "phone");
			synchronized (store) {
				if (!store.codeMatches(phone, 3, str(json, "verifyCode"))) {
					return Backend.reply(1, "验证码错误", null);
				}
				if (store.byPhone(phone) != null) {
					return Backend.reply(1, "该手机号已注册", null);
				}
				store.smsCodes.remove(phone + "/3");
				request.account.phone = phone;
				request.account.password = str(json, "pwd");
				request.account.profile.put("bindPhone", true);
				return Backend.ok(null);
			}
		});

		backend.on("api/v2/account/phone/change/pwd", request -> {
			if (request.account == null) {
				return NOT_LOGGED_IN;
			}
			request.account.password = str(request.json(), "pwd");
			return Backend.ok(null);
		});

		// Binds a WeChat identity to the logged-in account, unless another account holds it.
		backend.on("api/v2/account/wchat/bind", request -> {
			if (request.account == null) {
				return NOT_LOGGED_IN;
			}
			String openId = str(request.json(), "extOpenId");
			synchronized (store) {
				Store.Account holder = store.byWeChat(openId);
				if (holder != null && holder != request.account) {
					return Backend.reply(1, "该微信已绑定其他账号", null);
				}
				request.account.weChat = openId;
				request.account.profile.put("bindWeChat", true);
				return Backend.ok(null);
			}
		});

		// The user's push settings, and a change to one or more of them.
		backend.on("api/account/setting", request -> {
			if (request.account == null) {
				return NOT_LOGGED_IN;
			}
			return Backend.ok(request.account.settings);
		});
		backend.on("api/modify/setting", request -> {
			if (request.account == null) {
				return NOT_LOGGED_IN;
			}
			for (Map.Entry<String, JsonElement> entry : request.json().entrySet()) {
				request.account.settings.put(entry.getKey(), entry.getValue().getAsBoolean());
			}
			return Backend.ok(null);
		});

		// Ends the session: the token is no longer answered.
		backend.on("api/out/login", request -> {
			if (request.account != null) {
				request.account.token = null;
			}
			return Backend.ok(null);
		});

		// The logged-in user's profile.
		backend.on("api/account/manage", request -> {
			if (request.account == null) {
				return NOT_LOGGED_IN;
			}
			// The share counts: the user's shares, and the likes they got.
			int shareCount = 0;
			int likes = 0;
			synchronized (store) {
				for (Map<String, Object> share : store.shares) {
					if (request.account.userId.equals(share.get("ownerId"))) {
						shareCount++;
						likes += Home.num(share.get("clickGreatCount"));
					}
				}
			}
			request.account.profile.put("shareCount", shareCount);
			request.account.profile.put("clickGreatCount", likes);
			return Backend.ok(request.account.profile);
		});

		// How many of the user's messages are unread, social ("sns") and system ("sys") apart.
		backend.on("api/user/msg/stat/info", request -> {
			if (request.account == null) {
				return NOT_LOGGED_IN;
			}
			int sns = 0;
			int sys = 0;
			for (Map<String, Object> message : request.account.messages) {
				if (!Boolean.TRUE.equals(message.get("read"))) {
					if ("sys".equals(message.get("kind"))) {
						sys++;
					} else {
						sns++;
					}
				}
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("snsMsgCount", sns);
			data.put("sysMsgCount", sys);
			return Backend.ok(data);
		});

		// The error entries the app collected; the reply counts them.
		backend.on("api/client/log", request -> {
			synchronized (store) {
				for (JsonElement entry : Backend.list(request.body)) {
					store.clientLog.add(entry.getAsJsonObject());
				}
				return Backend.ok(store.clientLog.size());
			}
		});

		// The newest version; forceUpdate when the caller's build (json.verBuildNo) is below a
		// forced one. The flat version/updateUrl serve the settings screen's check.
		backend.on("api/update", request -> {
			JsonObject latest = store.latestVersion();
			JsonObject json = request.json();
			int buildNo = json.has("verBuildNo") ? json.get("verBuildNo").getAsInt() : Integer.MAX_VALUE;
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("version", latest.get("version").getAsString());
			data.put("updateUrl", latest.get("url").getAsString());
			data.put("forceUpdate", store.mustUpdate(buildNo));
			Map<String, Object> reply = Backend.ok(data);
			reply.put("version", data.get("version"));
			reply.put("updateUrl", data.get("updateUrl"));
			return reply;
		});
	}
}
