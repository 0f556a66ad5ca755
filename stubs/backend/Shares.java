/*
 * Serves the photo-share feed as request handlers registered on the backend, which read and write
 * the shared Store, mostly while holding its lock. Shares and comments are stored with ownerId and
 * likedBy, and view copies a row, drops those two keys and adds hasClickGreat for the requesting
 * user. A like of a share, or a new comment on it, adds a message to the owner's list through
 * tell, unless the owner is the one acting. Saving a share needs a received order in state 32: the
 * share goes to the head of the feed, the order records its id and moves to 33, and so it leaves
 * the unshared list that the feed returns. Pages start at pageNo 1, begin at (pageNo - 1) *
 * pageRows and are clamped to the list's size.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (see Backend): the photo shares, their likes, comments and replies, and what a new
 * share needs (default tags, the picture upload, the share itself and its WeChat text).
 */
class Shares {

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A share (or comment) as the user sees it: without who liked it, with whether they did. */
	static Map<String, Object> view(Map<String, Object> row, Store.Account account) {
		Map<String, Object> view = new LinkedHashMap<String, Object>(row);
		List<?> likedBy = (List<?>) view.remove("likedBy");
		view.remove("ownerId");
		view.put("hasClickGreat", account != null && likedBy.contains(account.userId));
		return view;
	}

	/** Tells a share's owner what another user did to it (social messages: 11 like, 12 comment). */
	static void tell(Store store, Map<String, Object> share, Store.Account from, int type, String content) {
		Store.Account owner = store.accounts.get(share.get("ownerId"));
		if (owner != null && owner != from) {
			Map<String, Object> message = new LinkedHashMap<String, Object>();
			message.put("kind", "sns");
			message.put("type", type);
			message.put("nickName", from.profile.get("nickName"));
			message.put("logo", from.profile.get("headimgurl") == null ? "" : from.profile.get("headimgurl"));
			message.put("createTime", now());
			message.put("content", content);
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> images = (List<Map<String, Object>>) share.get("imageList");
			message.put("image", images.get(0).get("imageUrl"));
			message.put("read", false);
			owner.messages.add(0, message);
		}
	}

	static Map<String, Object> share(Store store, JsonObject json) {
		return Checkout.byKey(store.shares, "shareId", json.get("shareOrderId").getAsString());
	}

	static void register(final Backend backend) {
		final Store store = backend.store;

		// A page of shares: type 1 everyone's, 3 the user's own, 4 those the user liked; with
		// the user's received orders that have no share yet.
		backend.on("api/get/attent/list", request -> {
			JsonObject json = request.json();
			int type = json.get("type").getAsInt();
			Store.Account account = request.account;
			List<Map<String, Object>> shares = new ArrayList<Map<String, Object>>();
			synchronized (store) {
				for (Map<String, Object> share : store.shares) {
					if (type == 1 || (account != null && (type == 3 ? account.userId.equals(share.get("ownerId"))
							: ((List<?>) share.get("likedBy")).contains(account.userId)))) {
						shares.add(view(share, account));
					}
				}
			}
			int rows = json.get("pageRows").getAsInt();
			int from = Math.min(shares.size(), (json.get("pageNo").getAsInt() - 1) * rows);
			List<Map<String, Object>> unshared = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> order : account == null ? new ArrayList<Map<String, Object>>() : account.orders) {
				if (Home.num(order.get("state")) == 32 && "0".equals(order.get("orderShareId")) && !order.containsKey("closedAs")) {
					@SuppressWarnings("unchecked")
					Map<String, Object> item = ((List<Map<String, Object>>) order.get("goodsList")).get(0);
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					row.put("orderNo", order.get("orderNo"));
					row.put("productId", String.valueOf(Home.num(item.get("productId"))));
					row.put("productLogo", item.get("logo"));
					row.put("productName", item.get("name"));
					row.put("orderType", 2);
					unshared.add(row);
				}
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("newCount", 0);
			data.put("lstRefreshTime", now());
			data.put("list", shares.subList(from, Math.min(shares.size(), from + rows)));
			data.put("unShareorderList", unshared);
			return Backend.ok(data);
		});

		// Likes a share (targetType 2) or a comment (1), once per user.
		backend.on("api/praise/attent", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			int id = json.get("targetId").getAsInt();
			synchronized (store) {
				Map<String, Object> share = Checkout.byKey(store.shares, "shareId", id);
				Map<String, Object> target = share;
				if (json.get("targetType").getAsInt() == 1) {
					target = null;
					for (List<Map<String, Object>> comments : store.comments.values()) {
						target = target != null ? target : Checkout.byKey(comments, "commentId", id);
					}
				}
				@SuppressWarnings("unchecked")
				List<String> likedBy = target == null ? null : (List<String>) target.get("likedBy");
				if (likedBy == null || likedBy.contains(request.account.userId)) {
					return Backend.reply(1, "已赞过", null);
				}
				likedBy.add(request.account.userId);
				target.put("clickGreatCount", Home.num(target.get("clickGreatCount")) + 1);
				if (target == share) {
					tell(store, share, request.account, 11, "赞了你的晒单");
				}
			}
			return Backend.ok(null);
		});

		// A page of a share's comments, each with its replies.
		backend.on("api/get/attent/comments", request -> {
			JsonObject json = request.json();
			List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
			synchronized (store) {
				for (Map<String, Object> comment : store.comments.getOrDefault(json.get("shareOrderId").getAsInt(),
						new ArrayList<Map<String, Object>>())) {
					comments.add(view(comment, request.account));
				}
			}
			int rows = json.get("pageRows").getAsInt();
			int from = Math.min(comments.size(), (json.get("pageNo").getAsInt() - 1) * rows);
			return Backend.ok(comments.subList(from, Math.min(comments.size(), from + rows)));
		});

		backend.on("api/send/comments", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			String content = Endpoints.str(json, "content");
			synchronized (store) {
				Map<String, Object> share = share(store, json);
				if (share == null || content == null || content.trim().isEmpty()) {
					return Backend.reply(1, "评论失败", null);
				}
				Map<String, Object> comment = new LinkedHashMap<String, Object>();
				comment.put("commentId", store.nextRow());
				comment.put("ownerId", request.account.userId);
				comment.put("nickName", request.account.profile.get("nickName"));
				comment.put("userLogo", request.account.profile.get("headimgurl"));
				comment.put("commentTime", now());
				comment.put("content", content);
				comment.put("clickGreatCount", 0);
				comment.put("likedBy", new ArrayList<String>());
				comment.put("replyList", new ArrayList<Map<String, Object>>());
				store.comments.computeIfAbsent(Home.num(share.get("shareId")), k -> new ArrayList<Map<String, Object>>()).add(0, comment);
				share.put("commentCount", Home.num(share.get("commentCount")) + 1);
				tell(store, share, request.account, 12, content);
			}
			return Backend.ok(null);
		});

		// A reply under a comment (commentId), to the comment or to one of its replies (replayId).
		backend.on("api/reply/comments", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			String content = Endpoints.str(json, "content");
			synchronized (store) {
				Map<String, Object> comment = Checkout.byKey(store.comments.getOrDefault(json.get("shareOrderId").getAsInt(),
						new ArrayList<Map<String, Object>>()), "commentId", json.get("commentId").getAsInt());
				if (comment == null || content == null || content.trim().isEmpty()) {
					return Backend.reply(1, "评论失败", null);
				}
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> replies = (List<Map<String, Object>>) comment.get("replyList");
				// Its author, and the author of the reply it answers (none for the comment itself).
				Map<String, Object> answered = json.has("replayId") ? Checkout.byKey(replies, "replyId", json.get("replayId").getAsInt()) : null;
				Map<String, Object> reply = new LinkedHashMap<String, Object>();
				reply.put("replyId", store.nextRow());
				reply.put("nickName", request.account.profile.get("nickName"));
				reply.put("atNickName", answered == null ? "" : answered.get("nickName"));
				reply.put("content", content);
				replies.add(reply);
			}
			return Backend.ok(null);
		});

		// A product's default tags, spread down the picture's left side.
		backend.on("api/get/biaoqian", request -> {
			JsonObject product = store.product(Integer.parseInt(Endpoints.str(request.json(), "productId")));
			if (product == null) {
				return Backend.reply(1, "商品不存在", null);
			}
			List<Map<String, Object>> marks = new ArrayList<Map<String, Object>>();
			for (JsonElement tag : product.getAsJsonArray("tags")) {
				Map<String, Object> mark = new LinkedHashMap<String, Object>();
				mark.put("markName", tag.getAsString());
				mark.put("markX", 10);
				mark.put("markY", 10 + 15 * marks.size());
				mark.put("markType", "1");
				marks.add(mark);
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("count", marks.size());
			data.put("markList", marks);
			return Backend.ok(data);
		});

		// A share's picture: kept and served under upload/.
		backend.on("api/send/pic", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			byte[] picture = request.files.get("file");
			if (picture == null || picture.length == 0) {
				return Backend.reply(1, "请选择图片", null);
			}
			String name = "share-" + store.nextRow() + ".jpg";
			synchronized (store) {
				store.pictures.put(name, picture);
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("imageUrl", "http://img.app-server.example/upload/" + name);
			return Backend.ok(data);
		});

		// A new share of a received order: it leads the feed, and the order leaves 待晒单.
		backend.on("api/save/share", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			synchronized (store) {
				Map<String, Object> order = Orders.visible(request.account, Endpoints.str(json, "orderNo"));
				if (order == null || Home.num(order.get("state")) != 32) {
					return Backend.reply(1, "该订单不能晒单", null);
				}
				Map<String, Object> share = new LinkedHashMap<String, Object>();
				int shareId = store.nextRow();
				share.put("shareId", shareId);
				share.put("ownerId", request.account.userId);
				share.put("orderNo", order.get("orderNo"));
				share.put("productId", Endpoints.str(json, "productId"));
				share.put("nickName", request.account.profile.get("nickName"));
				share.put("userLogo", request.account.profile.get("headimgurl"));
				share.put("shareTime", now());
				Map<String, Object> image = new LinkedHashMap<String, Object>();
				image.put("imageUrl", Endpoints.str(json, "imageUrl"));
				share.put("imageList", new ArrayList<Object>(java.util.Collections.singletonList(image)));
				share.put("shareContent", Endpoints.str(json, "content"));
				share.put("markList", json.has("markList") ? new Gson().fromJson(json.get("markList"), List.class) : new ArrayList<Object>());
				share.put("commentCount", 0);
				share.put("clickGreatCount", 0);
				share.put("likedBy", new ArrayList<String>());
				store.shares.add(0, share);
				order.put("orderShareId", String.valueOf(shareId));
				order.put("state", 33);
				Map<String, Object> data = new LinkedHashMap<String, Object>();
				data.put("shareOrderId", String.valueOf(shareId));
				return Backend.ok(data);
			}
		});

		// What the WeChat Moments post of a share says.
		backend.on("api/task/share", request -> {
			Map<String, Object> share = Checkout.byKey(store.shares, "shareId", Endpoints.str(request.json(), "sourceId"));
			if (share == null) {
				return Backend.reply(1, "晒单不存在", null);
			}
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> images = (List<Map<String, Object>>) share.get("imageList");
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("title", share.get("nickName") + "的晒单");
			data.put("content", share.get("shareContent"));
			data.put("shareImage", images.get(0).get("imageUrl"));
			data.put("shareUrl", "http://www.app-server.example/web/s?type=11&id=" + share.get("shareId"));
			return Backend.ok(data);
		});
	}
}
