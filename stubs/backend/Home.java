package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (see Backend): the home page and what it leads to, the free-order reservation, the
 * time-limited buy, shake, invite, sharing, past issues, addresses, the cart list and the update
 * download.
 */
class Home {

	static int num(Object value) {
		return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
	}

	/** The user's valid cart line of that type for that sale (freeSaleId), or null. */
	static Map<String, Object> line(Store.Account account, int type, int saleId) {
		for (Map<String, Object> line : account.cart) {
			if (num(line.get("type")) == type && line.get("freeSaleId") != null && num(line.get("freeSaleId")) == saleId
					&& !Boolean.TRUE.equals(line.get("isExpired"))) {
				return line;
			}
		}
		return null;
	}

	/** The account a web page's query names (userId with userToken, or id with token), or null. */
	static Store.Account pageUser(Store store, Backend.Request request) {
		Map<String, String> q = request.params;
		return q.containsKey("userId") ? store.session(q.get("userId"), q.get("userToken")) : store.session(q.get("id"), q.get("token"));
	}

	/** A short page whose data the script hands to the app's bridge. */
	static String page(String title, Object data, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
				+ "<script>var page = " + new Gson().toJson(data) + ";</script></head><body>" + body + "</body></html>";
	}

	static void register(final Backend backend) {
		final Store store = backend.store;

		// The home page: today's free product and the time-limited deals. Once the app hands it the
		// session (androidData.freeSaleLive), it reloads for that user, whose cart line or unpaid
		// order of a deal then rides with the buy button.
		backend.on("web/home", request -> {
			Store.Account account = pageUser(store, request);
			JsonObject free = store.seed.getAsJsonArray("freeSales").get(0).getAsJsonObject();
			JsonObject freeProduct = store.product(free.get("productId").getAsInt());
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			Map<String, Object> freeSale = new LinkedHashMap<String, Object>();
			freeSale.put("freeSaleId", free.get("id").getAsInt());
			freeSale.put("id", free.get("id").getAsInt());
			freeSale.put("productId", freeProduct.get("id").getAsInt());
			freeSale.put("logo", freeProduct.get("logo").getAsString());
			freeSale.put("name", freeProduct.get("name").getAsString());
			freeSale.put("defaultPrice", freeProduct.get("price").getAsInt());
			freeSale.put("timeout", free.get("timeout").getAsBoolean());
			data.put("free", freeSale);
			List<Map<String, Object>> deals = new ArrayList<Map<String, Object>>();
			for (JsonElement element : store.seed.getAsJsonArray("timeSales")) {
				JsonObject sale = element.getAsJsonObject();
				JsonObject product = store.product(sale.get("productId").getAsInt());
				Map<String, Object> line = account == null ? null : line(account, 2, sale.get("saleId").getAsInt());
				Map<String, Object> order = store.unpaidOrderOf(account, sale.get("saleId").getAsInt());
				// What the buy button goes on with: the unpaid order (its amount to pay, as the order
				// list's 付款 hands on, and its goods), else the cart line.
				@SuppressWarnings("unchecked")
				Map<String, Object> taken = order != null ? ((List<Map<String, Object>>) order.get("goodsList")).get(0) : line;
				Map<String, Object> deal = new LinkedHashMap<String, Object>();
				deal.put("cartId", line == null ? 0 : num(line.get("cartId")));
				deal.put("orderNo", order == null ? "" : order.get("orderNo"));
				deal.put("saleId", sale.get("saleId").getAsInt());
				deal.put("productId", product.get("id").getAsInt());
				deal.put("totalPayPrice", order != null ? order.get("totalPayPrice") : line == null ? "" : String.valueOf(line.get("curPrice")));
				deal.put("logo", product.get("logo").getAsString());
				deal.put("name", product.get("name").getAsString());
				deal.put("color", taken == null ? "" : taken.get("color"));
				deal.put("size", taken == null ? "" : taken.get("size"));
				deal.put("currentPrice", sale.get("currentPrice").getAsString());
				deal.put("defaultPrice", product.get("price").getAsString());
				deals.add(deal);
			}
			data.put("deals", deals);
			StringBuilder body = new StringBuilder("<h2>今日免单</h2><p>" + freeSale.get("name") + " ¥" + freeSale.get("defaultPrice")
					+ "</p><button onclick=\"jsObj.shareTask(JSON.stringify(page.free))\">免单预约</button>"
					+ "<button onclick=\"jsObj.beginShake()\">摇一摇</button><h2>限时抢购</h2>");
			for (int i = 0; i < deals.size(); i++) {
				body.append("<p>").append(deals.get(i).get("name")).append(" ¥").append(deals.get(i).get("currentPrice"))
						.append("</p><button onclick=\"jsObj.snapUp(JSON.stringify(page.deals[").append(i).append("]))\">立即抢购</button>");
			}
			body.append("<script>var androidData = {headersChange: function () {}, freeSaleLive: function (s) {"
					+ " if (s && location.search.indexOf('userId=') < 0) location.replace('?userId=' + s.userId + '&userToken=' + s.userToken); }};"
					+ " jsObj.webviewShow(JSON.stringify({freeSaleId: page.free.freeSaleId}));</script>");
			return page("天天免单", data, body.toString());
		});

		// The user's state in a free sale: the share task done, the product reserved.
		backend.on("api/task", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			int saleId = request.json().get("freeSaleId").getAsInt();
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("taskState", request.account.tasksDone.contains(saleId) ? 1 : 0);
			data.put("preOrderState", line(request.account, 1, saleId) != null ? 1 : 0);
			return Backend.ok(data);
		});

		// The share task of a free sale is done.
		backend.on("api/tast/done", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			request.account.tasksDone.add(request.json().get("freeSaleId").getAsInt());
			return Backend.ok(null);
		});

		// A product's sizes and colours in stock.
		backend.on("api/home/free", request -> {
			JsonObject product = store.product(request.json().get("productId").getAsInt());
			return product == null ? Backend.reply(1, "商品不存在", null) : Backend.ok(store.stock(product));
		});

		// Puts a time-limited deal in the cart (cartGoods without cartId), or changes a cart line.
		backend.on("api/time/cart/id", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject goods = request.json().getAsJsonObject("cartGoods");
			JsonObject product = store.product(goods.get("productId").getAsInt());
			String color = Endpoints.str(goods, "color");
			String size = Endpoints.str(goods, "size");
			String count = Endpoints.str(goods, "count");
			JsonElement inStock = product.getAsJsonObject("stock").get(color + "_" + size);
			if (inStock == null || inStock.getAsInt() < Integer.parseInt(count)) {
				return Backend.reply(1, "库存不足", null);
			}
			Map<String, Object> line = null;
			synchronized (store) {
				for (Map<String, Object> row : request.account.cart) {
					if (goods.has("cartId") && num(row.get("cartId")) == goods.get("cartId").getAsInt()) {
						line = row;
					}
				}
				if (line == null) {
					JsonObject sale = store.find("timeSales", "productId", product.get("id").getAsInt());
					line = store.cartLine(2, product, color, size, count, sale.get("currentPrice").getAsString());
					line.put("freeSaleId", sale.get("saleId").getAsInt());
					request.account.cart.add(0, line);
				}
				line.put("color", color);
				line.put("size", size);
				line.put("count", count);
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("cartId", line.get("cartId"));
			return Backend.ok(data);
		});

		// Reserves the free sale's product in a colour and size to an address, or changes the
		// reservation (one per user and sale).
		backend.on("api/free/pre/order", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject goods = request.json().getAsJsonObject("cartGoods");
			JsonObject addr = request.json().getAsJsonObject("cartAddr");
			if (addr == null || Endpoints.str(addr, "receiver") == null) {
				return Backend.reply(1, "请填写收货地址", null);
			}
			int saleId = goods.get("freeSaleId").getAsInt();
			synchronized (store) {
				Map<String, Object> line = line(request.account, 1, saleId);
				if (line == null) {
					JsonObject product = store.product(store.find("freeSales", "id", saleId).get("productId").getAsInt());
					line = store.cartLine(1, product, null, null, "1", "0");
					line.put("freeSaleId", saleId);
					line.put("freeRushId", String.valueOf(store.nextRow()));
					request.account.cart.add(0, line);
				}
				line.put("color", Endpoints.str(goods, "color"));
				line.put("size", Endpoints.str(goods, "size"));
				line.put("addr", new Gson().fromJson(addr, LinkedHashMap.class));
			}
			return Backend.ok(null);
		});

		// The cart: type 1 reservations or type 2 time-limited lines, valid before expired, a page
		// of pageRows from pageNo 1.
		backend.on("api/shop/list", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			int type = json.get("type").getAsInt();
			List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
			for (boolean expired : new boolean[] { false, true }) {
				for (Map<String, Object> line : request.account.cart) {
					if (num(line.get("type")) == type && Boolean.TRUE.equals(line.get("isExpired")) == expired) {
						lines.add(line);
					}
				}
			}
			int rows = json.get("pageRows").getAsInt();
			int from = Math.min(lines.size(), (json.get("pageNo").getAsInt() - 1) * rows);
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			List<Map<String, Object>> valid = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> expired = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> line : lines.subList(from, Math.min(lines.size(), from + rows))) {
				(Boolean.TRUE.equals(line.get("isExpired")) ? expired : valid).add(line);
			}
			data.put("validList", valid);
			data.put("expiredList", expired);
			return Backend.ok(data);
		});

		// The user's default address; data without a receiver when there is none.
		backend.on("api/addr/detail", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			for (Map<String, Object> address : request.account.addresses) {
				if (Boolean.TRUE.equals(address.get("isDefault"))) {
					return Backend.ok(address);
				}
			}
			return Backend.ok(new LinkedHashMap<String, Object>());
		});

		// The user's addresses, a raw JSON array.
		backend.on("api/address/list", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			return new Gson().toJson(request.account.addresses);
		});

		// Adds an address (the user's first is the default) or changes the one addrId names.
		backend.on("api/address/save", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			Map<String, Object> address = null;
			synchronized (store) {
				for (Map<String, Object> row : request.account.addresses) {
					if (json.has("addrId") && num(row.get("addrId")) == json.get("addrId").getAsInt()) {
						address = row;
					}
				}
				if (address == null) {
					address = new LinkedHashMap<String, Object>();
					address.put("addrId", store.nextRow());
					address.put("isDefault", request.account.addresses.isEmpty());
					request.account.addresses.add(address);
				}
				address.put("receiver", Endpoints.str(json, "Receiver"));
				for (String key : new String[] { "mobile", "region", "address", "zipCode" }) {
					address.put(key, Endpoints.str(json, key));
				}
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("id", address.get("addrId"));
			return Backend.ok(data);
		});

		// The shake coupons the user holds and has not used.
		backend.on("api/shake/coupon/list", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("count", request.account.unusedCoupons("shake").size());
			return Backend.ok(data);
		});

		// The shake page: one shake wins a coupon for a user who reserved today's free product.
		backend.on("web/shake", request -> {
			Store.Account account = pageUser(store, request);
			if (account != null && request.params.containsKey("shake")) {
				int saleId = store.seed.getAsJsonArray("freeSales").get(0).getAsJsonObject().get("id").getAsInt();
				if (line(account, 1, saleId) != null) {
					store.giveCoupon(account, "shake", 1, "摇一摇券", "10");
				}
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("coupons", account == null ? new ArrayList<Object>() : account.unusedCoupons("shake"));
			data.put("lng", request.params.get("lng"));
			data.put("lat", request.params.get("lat"));
			return page("摇一摇", data, "<p>" + (account == null ? "请先登录" : "我的摇一摇券：" + account.unusedCoupons("shake").size())
					+ "</p><a href=\"?shake=1&amp;" + (request.params.containsKey("userId") ? "userId=" + request.params.get("userId")
					+ "&amp;userToken=" + request.params.get("userToken") : "") + "\">摇一摇</a>"
					+ "<button onclick=\"jssObj.lookFreeOrder()\">查看免单</button><button onclick=\"jssObj.userCoupon()\">去使用</button>"
					+ "<button onclick=\"jssObj.backHomepage()\">回首页</button>");
		});

		// The invite page: the user's invite link, shared to WeChat friends or Moments.
		backend.on("web/invite", request -> {
			Store.Account account = pageUser(store, request);
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("inviter", account == null ? null : account.userId);
			return page("邀请好友", data, "<p>" + (account == null ? "" : account.profile.get("nickName") + " 邀请你来天天免单")
					+ "</p><button onclick=\"js_Invite.sendWeixiSession()\">微信好友</button>"
					+ "<button onclick=\"js_Invite.shareWeixiTimeline()\">朋友圈</button>"
					+ "<button onclick=\"js_Invite.backHomepage()\">返回</button>");
		});

		// What a share of that content says: contentType 5 a free sale, 4 (or sourceType 4) a past
		// issue, 8 the invite, otherwise (2) a product.
		backend.on("api/share/templateDetail", request -> {
			JsonObject json = request.json();
			int contentType = json.get("contentType").getAsInt();
			int id = json.get("sourceId").getAsInt();
			JsonObject product = null;
			String title;
			if (contentType == 5) {
				product = store.product(store.find("freeSales", "id", id).get("productId").getAsInt());
				title = "我在天天免单预约了" + product.get("name").getAsString();
			} else if (contentType == 4 || json.get("sourceType").getAsInt() == 4) {
				JsonObject issue = store.find("history", "id", id);
				product = store.product(issue.get("productId").getAsInt());
				title = "天天免单第" + issue.get("volume").getAsString() + "期：" + product.get("name").getAsString();
			} else if (contentType == 8) {
				title = (request.account == null ? "" : request.account.profile.get("nickName")) + "邀请你来天天免单";
			} else {
				product = store.product(id);
				title = "我在天天免单买到了" + (product == null ? "好物" : product.get("name").getAsString());
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("title", title);
			data.put("content", title + "，快来看看！");
			data.put("shareImage", product == null ? "http://img.app-server.example/logo.png" : product.get("logo").getAsString());
			data.put("shareUrl", "http://www.app-server.example/web/s?type=" + contentType + "&id=" + id
					+ (request.account == null ? "" : "&from=" + request.account.userId));
			data.put("templateId", String.valueOf(contentType * 10 + json.get("ptType").getAsInt()));
			return Backend.ok(data);
		});

		// A share went out: who shared what, where.
		backend.on("api/share/done", request -> {
			JsonObject json = request.json();
			Map<String, Object> share = new LinkedHashMap<String, Object>();
			share.put("userId", request.account == null ? null : request.account.userId);
			for (String key : new String[] { "ptType", "contentId", "contentType", "templateId" }) {
				share.put(key, json.get(key).getAsInt());
			}
			synchronized (store) {
				store.shareLog.add(share);
			}
			return Backend.ok(null);
		});

		// Past issues (page from 0, rows), or with id the winners of that issue: raw JSON arrays.
		backend.on("api/rush/buy/history", request -> {
			int page = Integer.parseInt(request.params.getOrDefault("page", "0"));
			int rows = Integer.parseInt(request.params.getOrDefault("rows", "10"));
			List<Object> all = new ArrayList<Object>();
			if (request.params.containsKey("id")) {
				store.find("history", "id", Integer.parseInt(request.params.get("id"))).getAsJsonArray("winners").forEach(all::add);
			} else {
				for (JsonElement element : store.seed.getAsJsonArray("history")) {
					JsonObject issue = element.getAsJsonObject().deepCopy();
					JsonObject product = store.product(issue.get("productId").getAsInt());
					issue.add("name", product.get("name"));
					issue.add("logo", product.get("logo"));
					issue.add("price", product.get("price"));
					issue.remove("winners");
					all.add(issue);
				}
			}
			return new Gson().toJson(all.subList(Math.min(all.size(), page * rows), Math.min(all.size(), (page + 1) * rows)));
		});

		// One past issue's summary.
		backend.on("api/rush/buy/history/*", request -> {
			JsonObject issue = store.find("history", "id", Integer.parseInt(request.params.get("id")));
			Map<String, Object> reply = Backend.ok(null);
			reply.put("allFree", issue.get("allFree").getAsInt());
			reply.put("volume", issue.get("volume").getAsString());
			reply.put("rushUseMSecond", issue.get("rushUseMSecond").getAsLong());
			reply.put("brandLogo", store.product(issue.get("productId").getAsInt()).get("logo").getAsString());
			return reply;
		});

		// The package of an app version the backend holds (by its url); any other is not found.
		backend.on("download/*", request -> {
			for (JsonElement version : store.seed.getAsJsonArray("versions")) {
				if (version.getAsJsonObject().get("url").getAsString().endsWith("/download/" + request.params.get("id"))) {
					return ("APK " + request.params.get("id")).getBytes(StandardCharsets.UTF_8);
				}
			}
			return null;
		});
	}
}
