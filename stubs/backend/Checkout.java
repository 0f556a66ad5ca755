/*
 * Registers the cart, coupon and order endpoints, all working on the caller's Store.Account.
 * pre/confirm proposes, per line, the highest-parValue usable coupon not already given to an
 * earlier line, plus points at 100 a yuan capped at a tenth of the line; a 59.90 line gets at most
 * 59 × 10 = 590 points. order/confirm makes order "D" plus a row number from cart lines, which
 * leave the cart, or reuses an unpaid one. It then keeps only usable, distinct coupons from the
 * client's deductions and takes as points what payAmount leaves out. For example, a total of
 * 100.00, a 10 coupon and a payAmount of 85.00 give 500 points, capped by the user's integral, and
 * payAmount is recomputed with a floor of 0.01. pay/notify finds the order by the id that
 * pre/pay/info stored and sets state 11. It marks the order's coupons used and deducts its points.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (see Backend): the cart's lines, coupons, and checkout: the deductions, the order,
 * the prepay id and the pay service's notice that an order was paid.
 */
class Checkout {

	static Map<String, Object> byKey(List<Map<String, Object>> rows, String key, Object value) {
		for (Map<String, Object> row : rows) {
			if (row.get(key) != null && String.valueOf(Home.num(row.get(key))).equals(String.valueOf(value))) {
				return row;
			}
		}
		return null;
	}

	static Map<String, Object> byText(List<Map<String, Object>> rows, String key, String value) {
		for (Map<String, Object> row : rows) {
			if (value != null && value.equals(row.get(key))) {
				return row;
			}
		}
		return null;
	}

	static BigDecimal money(Object value) {
		return new BigDecimal(String.valueOf(value));
	}

	/** The coupon's end date (expiredTime) has passed. */
	static boolean expired(Map<String, Object> coupon) {
		return java.time.LocalDate.parse(String.valueOf(coupon.get("expiredTime"))).isBefore(java.time.LocalDate.now());
	}

	/** The coupon may pay for that product: the user's, unused, not expired, for any or that product. */
	static boolean usable(Map<String, Object> coupon, int productId) {
		return coupon != null && !Boolean.TRUE.equals(coupon.get("used")) && !expired(coupon)
				&& (coupon.get("productId") == null || Home.num(coupon.get("productId")) == productId);
	}

	/**
	 * The lines an order screen names: the order's own (neither cancelled nor deleted), or the
	 * cart lines by cartId; null when one of those is not in the user's cart.
	 */
	static List<Map<String, Object>> lines(Store.Account account, String orderNo, JsonElement ids) {
		Map<String, Object> order = Orders.visible(account, orderNo);
		if (order != null) {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> goods = (List<Map<String, Object>>) order.get("goodsList");
			return goods;
		}
		List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
		for (JsonElement id : ids.getAsJsonArray()) {
			Map<String, Object> line = byKey(account.cart, "cartId", id.getAsJsonObject().get("id").getAsInt());
			if (line == null) {
				return null;
			}
			lines.add(line);
		}
		return lines;
	}

	static void register(final Backend backend) {
		final Store store = backend.store;

		// A cart line with its product's stock (and a reservation's address).
		backend.on("api/shop/cart/detail", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			Map<String, Object> line = byKey(request.account.cart, "cartId", request.json().get("cartId").getAsInt());
			if (line == null) {
				return Backend.reply(1, "购物车中没有该商品", null);
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("productstock", store.stock(store.product(Home.num(line.get("productId")))));
			data.put("tPreOrderInfo", line);
			data.put("tAddrInfo", line.get("addr"));
			return Backend.ok(data);
		});

		backend.on("api/shop/cart/delete", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			synchronized (store) {
				Map<String, Object> line = byKey(request.account.cart, "cartId", request.json().get("cartId").getAsInt());
				return request.account.cart.remove(line) ? Backend.ok(null) : Backend.reply(1, "购物车中没有该商品", null);
			}
		});

		// An expired line back in the cart, while its product is in stock.
		backend.on("api/cart/re/buy", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			Map<String, Object> line = byKey(request.account.cart, "cartId", request.json().get("cartId").getAsInt());
			if (line == null) {
				return Backend.reply(1, "购物车中没有该商品", null);
			}
			JsonElement stock = store.product(Home.num(line.get("productId"))).getAsJsonObject("stock")
					.get(line.get("color") + "_" + line.get("size"));
			if (stock == null || stock.getAsInt() < Home.num(line.get("count"))) {
				return Backend.reply(1, "库存不足", null);
			}
			line.put("isExpired", false);
			return Backend.ok(null);
		});

		// The user's coupons, or with productId those that may pay for it.
		backend.on("api/coupon/list", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> coupon : request.account.coupons) {
				coupon.put("isExpired", expired(coupon));
				if (!json.has("productId") || usable(coupon, json.get("productId").getAsInt())) {
					list.add(coupon);
				}
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("list", list);
			return Backend.ok(data);
		});

		// Per line: the best coupon not given to an earlier line, and the points that may pay for
		// up to a tenth of it (100 points a yuan) while the user has them.
		backend.on("api/order/pre/confirm", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			List<Map<String, Object>> deducts = new ArrayList<Map<String, Object>>();
			List<Object> taken = new ArrayList<Object>();
			int points = Home.num(request.account.profile.get("integral"));
			List<Map<String, Object>> lines = lines(request.account, Endpoints.str(json, "orderNo"), json.get("goodsList"));
			if (lines == null) {
				return Backend.reply(1, "购物车中没有该商品", null);
			}
			for (Map<String, Object> line : lines) {
				BigDecimal total = money(line.get("curPrice")).multiply(money(line.get("count")));
				Map<String, Object> best = null;
				for (Map<String, Object> coupon : request.account.coupons) {
					if (usable(coupon, Home.num(line.get("productId"))) && !taken.contains(coupon)
							&& (best == null || money(coupon.get("parValue")).compareTo(money(best.get("parValue"))) > 0)) {
						best = coupon;
					}
				}
				taken.add(best);
				int linePoints = Math.min(points, total.intValue() * 10);
				points -= linePoints;
				Map<String, Object> deduct = new LinkedHashMap<String, Object>();
				deduct.put("couponDeduct", best == null ? "0" : best.get("parValue"));
				deduct.put("couponNo", best == null ? "" : best.get("couponNo"));
				deduct.put("couponType", best == null ? 0 : best.get("type"));
				deduct.put("integral", String.valueOf(linePoints));
				deducts.add(deduct);
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("goodsDeductList", deducts);
			return Backend.ok(data);
		});

		// Makes the order (state 1, 待付款) from cart lines, which leave the cart, or takes up an
		// unpaid order again. The coupons the lines carry and the points the amount to pay leaves
		// out are held for the order until it is paid.
		backend.on("api/order/confirm", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			Store.Account account = request.account;
			synchronized (store) {
				Map<String, Object> order = Orders.visible(account, Endpoints.str(json, "orderNo"));
				List<Map<String, Object>> lines = lines(account, Endpoints.str(json, "orderNo"), json.get("goodsList"));
				if (lines == null || lines.isEmpty() || (order != null && Home.num(order.get("state")) != 1)) {
					return Backend.reply(1, "订单不可支付", null);
				}
				if (order == null) {
					order = new LinkedHashMap<String, Object>();
					order.put("orderNo", "D" + store.nextRow());
					order.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
					List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
					for (Map<String, Object> line : lines) {
						Map<String, Object> item = new LinkedHashMap<String, Object>();
						item.put("id", store.nextRow());
						for (String key : new String[] { "productId", "name", "logo", "size", "color", "count", "curPrice", "price" }) {
							item.put(key, line.get(key));
						}
						goods.add(item);
						account.cart.remove(line);
						if (line.get("freeSaleId") != null) {
							order.put("saleId", Home.num(line.get("freeSaleId")));
						}
					}
					order.put("goodsList", goods);
					account.orders.add(0, order);
				}
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> goods = (List<Map<String, Object>>) order.get("goodsList");
				BigDecimal total = BigDecimal.ZERO;
				int count = 0;
				for (Map<String, Object> item : goods) {
					total = total.add(money(item.get("curPrice")).multiply(money(item.get("count"))));
					count += Home.num(item.get("count"));
				}
				BigDecimal coupons = BigDecimal.ZERO;
				List<String> couponNos = new ArrayList<String>();
				JsonObject pay = json.getAsJsonObject("pricePayInfo");
				for (int i = 0; i < goods.size() && pay.has("goodsDeductList"); i++) {
					JsonObject deduct = pay.getAsJsonArray("goodsDeductList").get(i).getAsJsonObject();
					Map<String, Object> coupon = byText(account.coupons, "couponNo", Endpoints.str(deduct, "couponNo"));
					if (usable(coupon, Home.num(goods.get(i).get("productId"))) && !couponNos.contains(coupon.get("couponNo"))) {
						couponNos.add((String) coupon.get("couponNo"));
						coupons = coupons.add(money(coupon.get("parValue")));
					}
				}
				BigDecimal payAmount = money(pay.get("payAmount").getAsString());
				int points = total.subtract(coupons).subtract(payAmount).movePointRight(2).max(BigDecimal.ZERO).intValue();
				points = Math.min(points, Home.num(account.profile.get("integral")));
				payAmount = total.subtract(coupons).subtract(BigDecimal.valueOf(points, 2)).max(new BigDecimal("0.01"));
				order.put("state", 1);
				order.put("goodsCount", count);
				order.put("orderShareId", "0");
				// Until it is paid, an order costs its goods' total; each payment picks its own
				// deductions.
				order.put("totalPayPrice", total.toPlainString());
				order.put("payAmount", payAmount.toPlainString());
				order.put("couponNos", couponNos);
				order.put("points", points);
				order.put("orderAddr", new Gson().fromJson(json.get("orderAddr"), LinkedHashMap.class));
				Map<String, Object> data = new LinkedHashMap<String, Object>();
				data.put("orderNo", order.get("orderNo"));
				return Backend.ok(data);
			}
		});

		// The pay service's prepay id for an unpaid order's amount.
		backend.on("api/pre/pay/info", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			Map<String, Object> order = Orders.visible(request.account, Endpoints.str(json, "orderNo"));
			if (order == null || Home.num(order.get("state")) != 1) {
				return Backend.reply(1, "订单不可支付", null);
			}
			String prepayId = "wx" + store.nextRow();
			order.put("prepayId", prepayId);
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			// The partnerId is fixed, and the sign below is only the hex Java hashCode of the
			// prepay id joined with totalPayPrice.
			data.put("partnerId", "1900000109");
			data.put("prepayId", prepayId);
			data.put("nonceStr", java.util.UUID.randomUUID().toString().replace("-", ""));
			data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
			data.put("sign", Integer.toHexString((prepayId + order.get("totalPayPrice")).hashCode()));
			return Backend.ok(data);
		});

		// The pay service's notice (by prepay id): the order is paid, its coupons and points spent.
		backend.on("api/pay/notify", request -> {
			String prepayId = request.params.get("prepayId");
			synchronized (store) {
				for (Store.Account account : store.accounts.values()) {
					for (Map<String, Object> order : account.orders) {
						if (prepayId != null && prepayId.equals(order.get("prepayId")) && Home.num(order.get("state")) == 1) {
							order.put("state", 11);
							order.put("totalPayPrice", order.get("payAmount"));
							@SuppressWarnings("unchecked")
							List<String> couponNos = (List<String>) order.get("couponNos");
							for (String couponNo : couponNos) {
								byText(account.coupons, "couponNo", couponNo).put("used", true);
							}
							account.profile.put("integral", Home.num(account.profile.get("integral")) - Home.num(order.get("points")));
							return Backend.ok(null);
						}
					}
				}
			}
			return Backend.reply(1, "no such prepay id", null);
		});
	}
}
