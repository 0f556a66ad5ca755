package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (see Backend): the profile and its avatar, feedback, messages, and the privacy and
 * points pages.
 */
class Mine {

	static void register(final Backend backend) {
		final Store store = backend.store;

		// Changes the profile fields the body holds. A birth date is kept as the date alone, and
		// Bust is kept as bust; a nickname another user has is refused.
		backend.on("api/modify/manage", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			synchronized (store) {
				Store.Account holder = store.byNickName(Endpoints.str(json, "nickName"));
				if (holder != null && holder != request.account) {
					return Backend.reply(1, "昵称已被使用", null);
				}
				for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
					String key = entry.getKey().equals("Bust") ? "bust" : entry.getKey();
					JsonElement value = entry.getValue();
					request.account.profile.put(key, key.equals("age") ? value.getAsString().split(" ")[0]
							: value.getAsJsonPrimitive().isNumber() ? (Object) value.getAsInt() : value.getAsString());
				}
			}
			return Backend.ok(null);
		});

		// A new avatar (multipart "file"): kept, and served at the URL the profile now gives.
		backend.on("api/account/head/img", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			byte[] picture = request.files.get("file");
			if (picture == null || picture.length == 0) {
				return Backend.reply(1, "请选择图片", null);
			}
			String name = request.account.userId + "-" + store.nextRow() + ".jpg";
			synchronized (store) {
				store.pictures.put(name, picture);
			}
			request.account.profile.put("headimgurl", "http://img.app-server.example/upload/" + name);
			return Backend.ok(null);
		});

		// The pictures users uploaded.
		backend.on("upload/*", request -> {
			byte[] picture = store.pictures.get(request.params.get("id"));
			return picture != null ? picture : Backend.reply(404, "no such picture", null);
		});

		backend.on("api/feed/back", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			String content = Endpoints.str(request.json(), "content");
			if (content == null || content.trim().isEmpty()) {
				return Backend.reply(1, "请输入反馈内容", null);
			}
			Map<String, Object> feedback = new LinkedHashMap<String, Object>();
			feedback.put("userId", request.account.userId);
			feedback.put("content", content);
			synchronized (store) {
				store.feedback.add(feedback);
			}
			return Backend.ok(null);
		});

		// The user's messages of a sysType: 1 social (likes and comments), 2 system.
		backend.on("api/use/msg/list", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			String kind = request.json().get("sysType").getAsInt() == 1 ? "sns" : "sys";
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> message : request.account.messages) {
				if (kind.equals(message.get("kind"))) {
					list.add(message);
				}
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("list", list);
			return Backend.ok(data);
		});

		// Marks the user's messages of a sysType read.
		backend.on("api/use/readed", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			String kind = request.json().get("sysType").getAsInt() == 1 ? "sns" : "sys";
			synchronized (store) {
				for (Map<String, Object> message : request.account.messages) {
					if (kind.equals(message.get("kind"))) {
						message.put("read", true);
					}
				}
			}
			return Backend.ok(null);
		});

		backend.on("web/privacy", request -> Home.page("隐私条款", new LinkedHashMap<String, Object>(),
				"<h2>隐私条款</h2><p>我们只为发货和售后使用您的手机号与收货地址，不向第三方提供。</p>"));

		// The points page of the user the query names.
		backend.on("web/integral", request -> {
			Store.Account account = Home.pageUser(store, request);
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("integral", account == null ? null : account.profile.get("integral"));
			data.put("userLevel", account == null ? null : account.profile.get("userLevel"));
			return Home.page("我的积分", data, account == null ? "<p>请先登录</p>"
					: "<p>我的积分：" + data.get("integral") + "</p><p>等级：Lv." + data.get("userLevel") + "</p>");
		});
	}
}
