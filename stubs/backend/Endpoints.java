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

	static void register(final Backend backend) {
		final Store store = backend.store;

		// The logged-in user's profile.
		backend.on("api/account/manage", request -> {
			if (request.account == null) {
				return NOT_LOGGED_IN;
			}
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
