package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (see Backend): the user's orders by state, their details, what the order list's
 * buttons do to them, after-sale requests, return waybills and parcel traces.
 * States: 1 unpaid, 11 paid, 12 shipped, 21 after-sale asked, 22 accepted (return waybill
 * wanted), 23 goods returned, 31 after-sale closed, 32 received (to share), 33 done.
 */
class Orders {

	/** Moves the order; a reply it returns (a refusal) goes back instead of ok. */
	interface Move {
		Object apply(Map<String, Object> order, JsonObject json);
	}

	/** An order action: the user's order named by json.orderNo, if its state is one of those. */
	static void action(Backend backend, String path, final List<Integer> from, final Move move) {
		backend.on(path, request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			synchronized (backend.store) {
				Map<String, Object> order = visible(request.account, Endpoints.str(json, "orderNo"));
				if (order == null || !from.contains(Home.num(order.get("state")))) {
					return Backend.reply(1, "订单状态已变化", null);
				}
				Object result = move.apply(order, json);
				return result instanceof Map ? result : Backend.ok(null);
			}
		});
	}

	/** The user's order of that number that is not cancelled or deleted, or null. */
	static Map<String, Object> visible(Store.Account account, String orderNo) {
		Map<String, Object> order = Checkout.byText(account.orders, "orderNo", orderNo);
		return order == null || order.containsKey("closedAs") ? null : order;
	}

	static void register(final Backend backend) {
		// A page (pageNo from 1) of the user's orders in those states ("" all, or "11,12").
		backend.on("api/my/order/list", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			JsonObject json = request.json();
			String states = Endpoints.str(json, "state");
			List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> order : request.account.orders) {
				if (!order.containsKey("closedAs") && (states == null || states.isEmpty()
						|| Arrays.asList(states.split(",")).contains(String.valueOf(Home.num(order.get("state")))))) {
					orders.add(order);
				}
			}
			int rows = json.get("pageRows").getAsInt();
			int from = Math.min(orders.size(), (json.get("pageNo").getAsInt() - 1) * rows);
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("count", orders.size());
			data.put("tOrderInfos", orders.subList(from, Math.min(orders.size(), from + rows)));
			return Backend.ok(data);
		});

		backend.on("api/order/detail", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			Map<String, Object> order = visible(request.account, Endpoints.str(request.json(), "orderNo"));
			return order == null ? Backend.reply(1, "订单不存在", null) : Backend.ok(order);
		});

		action(backend, "api/cancel/order", Arrays.asList(1), (order, json) -> order.put("closedAs", "cancelled"));
		action(backend, "api/recv/goods", Arrays.asList(11, 12), (order, json) -> order.put("state", 32));
		action(backend, "api/delete/order", Arrays.asList(31, 32, 33), (order, json) -> order.put("closedAs", "deleted"));
		// Revoking an after-sale request puts the order back where it was before it.
		action(backend, "api/order/after/sale/cancel", Arrays.asList(21, 22), (order, json) -> order.put("state", Home.num(order.remove("stateBefore"))));

		// Asks for a refund (type 1) or a return (type 2) with its amount, reason and description.
		action(backend, "api/order/after/sale/apply", Arrays.asList(11, 12, 32), (order, json) -> {
			if (Endpoints.str(json, "reason") == null || Endpoints.str(json, "reason").isEmpty()) {
				return Backend.reply(1, "请选择申请原因", null);
			}
			order.put("afterSale", new Gson().fromJson(json, LinkedHashMap.class));
			order.put("stateBefore", order.get("state"));
			return order.put("state", 21);
		});

		// The waybill of the goods sent back.
		action(backend, "api/after/sale/logistics", Arrays.asList(22), (order, json) -> {
			order.put("returnWaybill", Endpoints.str(json, "wayBill"));
			return order.put("state", 23);
		});

		// The parcel's carrier, waybill and traces; detail is the traces' JSON as text.
		backend.on("api/userlogistics", request -> {
			if (request.account == null) {
				return Endpoints.NOT_LOGGED_IN;
			}
			Map<String, Object> order = visible(request.account, Endpoints.str(request.json(), "orderNo"));
			@SuppressWarnings("unchecked")
			Map<String, Object> logistics = order == null ? null : (Map<String, Object>) order.get("logistics");
			if (logistics == null) {
				return Backend.reply(1, "暂无物流信息", null);
			}
			Map<String, Object> detail = new LinkedHashMap<String, Object>();
			detail.put("Status", "200");
			detail.put("Message", "ok");
			detail.put("State", Home.num(order.get("state")) >= 32 ? "3" : "2");
			detail.put("Data", logistics.get("traces"));
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("orderNo", order.get("orderNo"));
			data.put("logo", logistics.get("logo"));
			data.put("deliver", logistics.get("deliver"));
			data.put("waybill", logistics.get("waybill"));
			data.put("detail", new Gson().toJson(detail));
			return Backend.ok(data);
		});
	}
}
