/*
 * Exercises the my-orders screens against the backend account's seeded orders, each named by its
 * order number: the four status tabs, details, paying, cancelling, confirming, deleting, revoking,
 * parcel tracking, refunds, return waybills and sharing. Each test reaches `MyOrderActivity` from
 * the drawer, opens a tab with `tab()` (which waits for an exact number of rows) and finds rows by
 * order number. Actions confirmed in a dialog go through `act()`, which waits until
 * `account.orders` shows the new state or closing. Some tests set an order's state directly to act
 * as a change made elsewhere before the screen's request.
 */
package com.mivavel.ui.activity.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavel.App;
import com.mivavel.R;
import com.mivavel.myorder.LogisticsActivity;
import com.mivavel.ui.activity.Return.ReturnOrderActivity;
import com.mivavel.ui.main.MainActivity;
import com.mivavel.wrapperObj.TOrderInfo;
import com.mivavel.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import backend.Store;

/**
 * 8000dp tall so all nine orders and the extra row are laid out as children; `row()` only sees
 * laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h8000dp")
public class OrderJobsTest {
	private App app;
	private Store.Account account;

	@Before
	public void setUp() throws Exception {
		app = new App();
		account = app.savedLogin();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	private MyOrderActivity orders() throws Exception {
		MainActivity main = app.start();
		app.drawer(main, R.id.myorderly);
		return app.next(main, MyOrderActivity.class);
	}

	/** The order list of that tab, once it shows that many orders. */
	private ListView tab(MyOrderActivity orders, int position, int count) throws Exception {
		// `position` indexes this array of the four tab headers, so it must be 0 to 3.
		app.click(orders, new int[] { R.id.ll_order_title01, R.id.ll_order_title02, R.id.ll_order_title03, R.id.ll_order_title04 }[position]);
		// Fragments of a `FragmentPagerAdapter` are tagged "android:switcher:<pager
		// id>:<position>", which is how the tab's page is found.
		Fragment page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_pager + ":" + position);
		ListView list = (ListView) page.getView().findViewById(R.id.elv_list);
		// Each tab list holds one row beyond its orders, so `tab(orders, 0, 9)` waits for 10 in
		// both the adapter and the laid-out children.
		app.await(() -> list.getAdapter().getCount() == count + 1 && list.getChildCount() == count + 1);
		return list;
	}

	/** The row that shows that order. */
	private View row(ListView list, String orderNo) {
		for (int i = 0; i < list.getChildCount(); i++) {
			Object item = list.getItemAtPosition(list.getPositionForView(list.getChildAt(i)));
			if (item instanceof TOrderInfo && ((TOrderInfo) item).getOrderNo().equals(orderNo)) {
				return list.getChildAt(i);
			}
		}
		// Throws rather than returning null, since every caller needs the row to click or read it.
		throw new AssertionError(orderNo + " not shown");
	}

	private TextView button(ListView list, String orderNo, int id) {
		return (TextView) row(list, orderNo).findViewById(id);
	}

	/**
	 * Looks up the backend's record so tests can await and assert its state fields.
	 */
	private Map<String, Object> order(String orderNo) {
		for (Map<String, Object> order : account.orders) {
			if (order.get("orderNo").equals(orderNo)) {
				return order;
			}
		}
		return null;
	}

	/** Taps the row, as a user taps an order. */
	private OrderDetailsActivity details(MyOrderActivity orders, ListView list, String orderNo) throws Exception {
		View row = row(list, orderNo);
		list.performItemClick(row, list.getPositionForView(row), 0);
		OrderDetailsActivity details = app.next(orders, OrderDetailsActivity.class);
		// The details screen loads asynchronously; matching the shown order number proves it is
		// showing the tapped order.
		app.await(() -> orderNo.equals(app.text(details, R.id.tv_order_id)));
		return details;
	}

	@Test
	public void ordersByStatus() throws Exception {
		MyOrderActivity orders = orders();
		ListView all = tab(orders, 0, 9);
		// D60 is unpaid: pay and cancel buttons, and no third.
		assertEquals("付款", button(all, "D60", R.id.tv_order_btn1).getText().toString());
		assertEquals("取消订单", button(all, "D60", R.id.tv_order_btn2).getText().toString());
		assertEquals(View.GONE, button(all, "D60", R.id.tv_order_btn3).getVisibility());
		assertEquals("我要晒单", button(all, "D67", R.id.tv_order_btn1).getText().toString());
		// The unpaid, to-receive and later tabs must hold exactly 1, 2 and 1 orders, or `tab()`
		// never stops waiting.
		tab(orders, 1, 1);
		ListView receiving = tab(orders, 2, 2);
		assertEquals("确认收货", button(receiving, "D62", R.id.tv_order_btn1).getText().toString());
		tab(orders, 3, 1);
	}

	@Test
	public void orderDetailsOfTheTappedOrder() throws Exception {
		MyOrderActivity orders = orders();
		OrderDetailsActivity details = details(orders, tab(orders, 0, 9), "D61");
		assertEquals("小红", app.text(details, R.id.name));
		assertEquals("申请售后", app.text(details, R.id.tv_orderdetails_btn));
	}

	@Test
	public void tapOnTheLastOrderOpensThatOrder() throws Exception {
		MyOrderActivity orders = orders();
		// D68 is the last order, so this checks the tap on the last row maps to its own position.
		details(orders, tab(orders, 0, 9), "D68");
	}

	@Test
	public void payAnUnpaidOrder() throws Exception {
		MyOrderActivity orders = orders();
		app.click(button(tab(orders, 1, 1), "D60", R.id.tv_order_btn1));
		SureOrderActivity confirm = app.next(orders, SureOrderActivity.class);
		assertEquals("D60", confirm.getIntent().getStringExtra("orderNo"));
		app.await(() -> ((ListView) confirm.findViewById(R.id.order_list)).getAdapter() != null);
		app.click(confirm, R.id.iv_pay_btn);
		app.awaitNext(confirm, WXPayEntryActivity.class);
		app.awaitToast("支付未完成");
		// An unpaid answer leaves D60 at state 1.
		assertEquals(1, order("D60").get("state"));
		// Paying an existing order creates no new one: D60 is still first in the list.
		assertEquals("D60", account.orders.get(0).get("orderNo"));
	}

	/** Taps the button, confirms in the dialog and waits for the stand-in to move the order. */
	private void act(TextView button, String orderNo, Object state) throws Exception {
		app.click(button);
		app.click(app.dialogView(R.id.free_go_order));
		// Cancelled and deleted orders are recorded in closedAs; moves such as confirm or revoke
		// change state, so either field may end the wait.
		app.await(() -> state.equals(order(orderNo).get("state")) || state.equals(order(orderNo).get("closedAs")));
	}

	@Test
	public void cancelConfirmDeleteAndRevoke() throws Exception {
		MyOrderActivity orders = orders();
		ListView all = tab(orders, 0, 9);
		act(button(all, "D60", R.id.tv_order_btn2), "D60", "cancelled");
		// A cancelled order stays listed, so the count stays at 9.
		app.await(() -> all.getAdapter().getCount() == 9);
		act(button(all, "D61", R.id.tv_order_btn2), "D61", 32);
		act(button(all, "D68", R.id.tv_order_btn2), "D68", "deleted");
		// Deleting D68 removes it from the list: 9 becomes 8.
		app.await(() -> all.getAdapter().getCount() == 8);
		// Revoked, D63 is back at 32: the row that hid its first button shows 我要晒单 again.
		act(button(all, "D63", R.id.tv_order_btn3), "D63", 32);
		app.await(() -> "我要晒单".equals(button(all, "D63", R.id.tv_order_btn1).getText().toString()));
		assertEquals(View.VISIBLE, button(all, "D63", R.id.tv_order_btn1).getVisibility());
	}

	@Test
	public void trackTheParcel() throws Exception {
		MyOrderActivity orders = orders();
		// For a to-receive order the second button opens parcel tracking.
		app.click(button(tab(orders, 2, 2), "D62", R.id.tv_order_btn2));
		LogisticsActivity logistics = app.next(orders, LogisticsActivity.class);
		ListView traces = (ListView) logistics.findViewById(R.id.listview);
		// The count comes from a `HeaderViewListAdapter`, so it includes header and footer rows as
		// well as traces.
		app.await(() -> traces.getAdapter().getCount() == 4);
		// The first entry's line starts at its marker.
		View first = ((HeaderViewListAdapter) traces.getAdapter()).getWrappedAdapter().getView(0, null, traces);
		assertEquals(R.id.imageloc, ((RelativeLayout.LayoutParams) first.findViewById(R.id.timeline).getLayoutParams())
				.getRule(RelativeLayout.ALIGN_TOP));
		assertEquals("顺丰速运", app.text(logistics, R.id.name));
		assertEquals("SF1002", app.text(logistics, R.id.delivery));
		// The goods list is as tall as its rows.
		assertTrue(logistics.findViewById(R.id.productd_list).getLayoutParams().height > 0);
	}

	@Test
	public void applyForARefund() throws Exception {
		MyOrderActivity orders = orders();
		OrderDetailsActivity details = details(orders, tab(orders, 0, 9), "D62");
		// On D62 the details button is 申请售后, which opens the return screen.
		app.click(details, R.id.tv_orderdetails_btn);
		ReturnOrderActivity apply = app.next(details, ReturnOrderActivity.class);
		// Refund-only is chosen, which the stored request's type 1.0 reflects.
		app.click(apply, R.id.rb_return_money);
		app.click(apply, R.id.tv_return_submit);
		// Submitting with no reason chosen is refused with a toast before any request.
		app.awaitToast("请选择申请原因!");
		app.click(apply, R.id.rl_return_why);
		// Confirming the reason dialog without changing it keeps its default choice, which need
		// only be non-empty.
		app.click(app.dialogView(R.id.btnsure));
		app.type(apply, R.id.et_return_ins, "拉链坏了");
		// An order that has moved on meanwhile is refused, and the screen says so.
		order("D62").put("state", 31);
		app.click(apply, R.id.tv_return_submit);
		app.awaitToast("订单状态已变化");
		// Back at 12 the order accepts the application and moves to 21.
		order("D62").put("state", 12);
		app.click(apply, R.id.tv_return_submit);
		app.await(() -> Integer.valueOf(21).equals(order("D62").get("state")));
		Map<?, ?> request = (Map<?, ?>) order("D62").get("afterSale");
		// The type is compared as the Double 1.0, so the stored number is not an Integer.
		assertEquals(1.0, request.get("type"));
		assertEquals("99", request.get("money"));
		assertEquals("拉链坏了", request.get("desc"));
		assertTrue(((String) request.get("reason")).length() > 0);
	}

	@Test
	public void sendTheReturnWaybill() throws Exception {
		MyOrderActivity orders = orders();
		OrderDetailsActivity details = details(orders, tab(orders, 0, 9), "D64");
		app.click(details, R.id.tv_orderdetails_btn);
		// With the courier field empty, tapping submit only shows a prompt.
		app.awaitToast("请输入快递公司和快递单号！");
		app.type(details, R.id.et_courier, "圆通 YT123");
		app.click(details, R.id.tv_orderdetails_btn);
		app.await(() -> "YT123".length() > 0 && "圆通 YT123".equals(order("D64").get("returnWaybill")));
		// Sending the waybill moves the order to state 23.
		assertEquals(23, order("D64").get("state"));
		app.await(() -> "圆通 YT123".equals(app.text(details, R.id.tv_courier)));
	}

	@Test
	public void shareAPaidOrdersProduct() throws Exception {
		MyOrderActivity orders = orders();
		// D61's first button offers sharing, and the share sheet's WeChat entry is tapped next.
		app.click(button(tab(orders, 0, 9), "D61", R.id.tv_order_btn1));
		app.click(app.dialogView(R.id.tv_share_to_weixin));
		app.await(() -> app.backend.store.shareLog.size() == 1);
		// The backend logs one share with contentType 2 and contentId 3.
		assertEquals(2, app.backend.store.shareLog.get(0).get("contentType"));
		assertEquals(3, app.backend.store.shareLog.get(0).get("contentId"));
	}
}
