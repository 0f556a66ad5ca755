package com.mivavel.ui.activity.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.App;
import com.mivavel.R;
import com.mivavel.ui.activity.MyCoupons.MyCouponsActivity;
import com.mivavel.ui.activity.mine.AddresssActivity;
import com.mivavel.ui.main.MainActivity;
import com.mivavel.wrapperObj.TCartGoodsInfo;
import com.mivavel.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.Store;

/**
 * The tall screen matters because `row()` only scans the list's laid-out children. On a short
 * screen, lines below the fold would have no child view, and `row()` would return null for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class CartJobsTest {
	/**
	 * Recreated for every test by `setUp`, so no test sees another's cart, orders or points.
	 */
	private App app;
	/**
	 * The account the app is logged in as; tests read and mutate its cart, addresses, orders,
	 * coupons and profile to prepare and check the backend side.
	 */
	private Store.Account account;

	@Before
	public void setUp() throws Exception {
		// The app is built first and logged in next: `savedLogin()` returns the account the later
		// `start()` in `cart()` runs as.
		app = new App();
		account = app.savedLogin();
	}

	@After
	public void tearDown() {
		// Runs even when a test fails, so a stuck screen or pending request does not leak into the
		// next test.
		app.stop();
	}

	/** 购物车 from the drawer, its time-limited tab loaded. */
	private ShopCartActivity cart() throws Exception {
		// The cart is reached the way a user reaches it: main screen, then the drawer entry, then
		// the started `ShopCartActivity`.
		MainActivity main = app.start();
		app.drawer(main, R.id.go_shopcart);
		ShopCartActivity cart = app.next(main, ShopCartActivity.class);
		ListView list = (ListView) cart.findViewById(R.id.lv_shoplist);
		// More than three row views means the backend's cart answer has been drawn. Returning
		// earlier would leave `row()` with nothing to find.
		app.await(() -> list.getChildCount() > 3);
		return cart;
	}

	/** The list's row that shows that cart line. */
	private View row(ListView list, int cartId) {
		// Only on-screen children are searched; `getPositionForView` maps each child to its
		// adapter position so the backing `TCartGoodsInfo` can be compared by cartId.
		for (int i = 0; i < list.getChildCount(); i++) {
			Object item = list.getItemAtPosition(list.getPositionForView(list.getChildAt(i)));
			if (item instanceof TCartGoodsInfo && ((TCartGoodsInfo) item).getCartId() == cartId) {
				return list.getChildAt(i);
			}
		}
		// Null means the line is not drawn. `removeATickedLineAndPutAnExpiredOneBack` waits for
		// this to see a deleted row disappear.
		return null;
	}

	/**
	 * Finds the backend's own record of a cart line, which the app changes through its requests,
	 * so tests can await its fields.
	 */
	private Map<String, Object> line(int cartId) {
		for (Map<String, Object> line : account.cart) {
			// cartId is read through `Number`, so the match works whatever numeric type the store
			// used.
			if (((Number) line.get("cartId")).intValue() == cartId) {
				return line;
			}
		}
		// Null once the backend has dropped the line; tests await this after a delete or an order.
		return null;
	}

	/** Taps the buttons of those texts among the children of the views of those ids. */
	private void tapTexts(View root, int[] groups, String... texts) {
		// Every child of each group is cast to `TextView`, so the groups must hold only text
		// buttons. Every child whose text equals one of the texts exactly is clicked, not just the
		// first.
		for (int id : groups) {
			ViewGroup group = (ViewGroup) root.findViewById(id);
			for (int i = 0; i < group.getChildCount(); i++) {
				if (java.util.Arrays.asList(texts).contains(((TextView) group.getChildAt(i)).getText().toString())) {
					app.click(group.getChildAt(i));
				}
			}
		}
	}

	@Test
	public void theSeparatorBeforeExpiredLinesOpensNothing() throws Exception {
		ShopCartActivity cart = cart();
		ListView list = (ListView) cart.findViewById(R.id.lv_shoplist);
		for (int i = 0; i < list.getChildCount(); i++) {
			Object item = list.getItemAtPosition(list.getPositionForView(list.getChildAt(i)));
			// The separator row is itself a `TCartGoodsInfo`, told apart from real lines only by
			// its empty name.
			if (item instanceof TCartGoodsInfo && "".equals(((TCartGoodsInfo) item).getName())) {
				list.performItemClick(list.getChildAt(i), list.getPositionForView(list.getChildAt(i)), 0);
				// A null next-started activity shows the tap opened no screen at all.
				assertNull(shadowOf(cart).getNextStartedActivity());
				return;
			}
		}
		// Reached only when no separator row was laid out, so the test fails instead of passing
		// vacuously.
		throw new AssertionError("no separator shown");
	}

	@Test
	public void timeLimitedCartChecksOutTheTickedLines() throws Exception {
		ShopCartActivity cart = cart();
		ListView list = (ListView) cart.findViewById(R.id.lv_shoplist);
		app.click(row(list, 41).findViewById(R.id.iv_check_btn));
		assertEquals("149.00", app.text(cart, R.id.total_price));
		assertEquals("结算(1)", app.text(cart, R.id.tv_pay_btn));
		// The line leaves the cart elsewhere (another device) before 结算.
		account.cart.remove(line(41));
		// The row is still on screen and still ticked, because only the backend changed. So 结算
		// goes ahead with the lines the cart screen already holds.
		app.click(cart, R.id.tv_pay_btn);
		SureOrderActivity confirm = app.next(cart, SureOrderActivity.class);
		@SuppressWarnings("unchecked")
		List<TCartGoodsInfo> lines = (List<TCartGoodsInfo>) confirm.getIntent().getSerializableExtra("tCartGoodsInfo");
		assertEquals(1, lines.size());
		assertEquals(41, lines.get(0).getCartId());
		// The price extra is the plain double text ("149.0"), unlike the two-decimal total shown
		// on the cart ("149.00").
		assertEquals("149.0", confirm.getIntent().getStringExtra("price"));
		app.awaitToast("优惠信息获取失败，请重试!");
	}

	@Test
	public void selectAllTotalsTheValidLines() throws Exception {
		ShopCartActivity cart = cart();
		app.click(cart, R.id.cb_all_price);
		// Lets the click's posted work run before the total is read.
		app.idle(100);
		assertEquals("149.00", app.text(cart, R.id.total_price));
	}

	@Test
	public void editACartLine() throws Exception {
		ShopCartActivity cart = cart();
		ListView list = (ListView) cart.findViewById(R.id.lv_shoplist);
		// 编辑 puts the row into edit mode, which exposes the size selector tapped next.
		app.click(row(list, 41).findViewById(R.id.tv_free_modfiy));
		app.click(row(list, 41).findViewById(R.id.ll_select_size));
		// The picker dialog builds its size buttons after opening, so the test waits for both the
		// dialog and its size group.
		app.await(() -> ShadowDialog.getLatestDialog() != null && app.dialogView(R.id.ll_free_size) != null);
		// The root of the dialog's window, so `tapTexts` can find the size group by id.
		View picker = ShadowDialog.getLatestDialog().findViewById(R.id.order).getRootView();
		tapTexts(picker, new int[] { R.id.ll_free_size }, "38");
		app.click(app.dialogView(R.id.order));
		// The backend gets the new size before the row is redrawn.
		app.await(() -> "38".equals(line(41).get("size")));
		// The row takes the new size once the app has the backend's answer; 完成 then redraws it.
		app.await(() -> "38".equals(((TCartGoodsInfo) list.getItemAtPosition(list.getPositionForView(row(list, 41)))).getSize()));
		// Tapping the same button again (now 完成) leaves edit mode and redraws the row with the
		// stored size.
		app.click(row(list, 41).findViewById(R.id.tv_free_modfiy));
		assertEquals("38", ((TextView) row(list, 41).findViewById(R.id.tv_goods_size)).getText().toString());
	}

	@Test
	public void removeATickedLineAndPutAnExpiredOneBack() throws Exception {
		ShopCartActivity cart = cart();
		ListView list = (ListView) cart.findViewById(R.id.lv_shoplist);
		// 42 is put back while 41 is ticked, then ticked too.
		app.click(row(list, 41).findViewById(R.id.iv_check_btn));
		// On an expired line the same button puts the line back; the backend marks it not expired.
		app.click(row(list, 42).findViewById(R.id.tv_free_modfiy));
		app.await(() -> Boolean.FALSE.equals(line(42).get("isExpired")));
		app.await(() -> "编辑".equals(((TextView) row(list, 42).findViewById(R.id.tv_free_modfiy)).getText().toString()));
		assertEquals("编辑", ((TextView) row(list, 41).findViewById(R.id.tv_free_modfiy)).getText().toString());
		app.click(row(list, 42).findViewById(R.id.iv_check_btn));
		assertEquals("248.00", app.text(cart, R.id.total_price));
		app.click(row(list, 41).findViewById(R.id.iv_delete_order));
		// The delete only goes through once the confirm dialog's button is tapped.
		app.click(app.dialogView(R.id.free_go_order));
		app.await(() -> line(41) == null);
		app.await(() -> row(list, 41) == null);
		assertEquals("99.00", app.text(cart, R.id.total_price));
		assertEquals("结算(1)", app.text(cart, R.id.tv_pay_btn));
		assertTrue(((CheckBox) row(list, 42).findViewById(R.id.iv_check_btn)).isChecked());
		app.click(cart, R.id.tv_pay_btn);
		@SuppressWarnings("unchecked")
		List<TCartGoodsInfo> lines = (List<TCartGoodsInfo>) app.next(cart, SureOrderActivity.class).getIntent()
				.getSerializableExtra("tCartGoodsInfo");
		assertEquals(1, lines.size());
		assertEquals(42, lines.get(0).getCartId());
	}

	@Test
	public void changeAFreeOrderReservation() throws Exception {
		// Builds a backend cart line for product 1 through the store's own factory, so it gets a
		// cartId like the seeded lines.
		Map<String, Object> reservation = app.backend.store.cartLine(1, app.backend.store.product(1), "红色", "S", "1", "0");
		// The free-sale and rush ids plus an address are what place this line on the second
		// (reservation) tab instead of the time-limited list.
		reservation.put("freeSaleId", 11);
		reservation.put("freeRushId", "77");
		reservation.put("addr", account.addresses.get(0));
		account.cart.add(reservation);
		app.backend.store.giveCoupon(account, "x", 1, "x", "1");
		// A copy of the first address with a new addrId and not default gives the address picker a
		// second row to choose.
		Map<String, Object> other = new java.util.LinkedHashMap<String, Object>(account.addresses.get(0));
		other.put("addrId", 2);
		other.put("receiver", "小明");
		other.put("isDefault", false);
		account.addresses.add(other);
		ShopCartActivity cart = cart();
		// Switches to the reservation tab, whose list is `lv_freelist`.
		app.click(cart, R.id.ll_title02);
		ListView list = (ListView) cart.findViewById(R.id.lv_freelist);
		app.await(() -> list.getChildCount() > 1);
		// Read from the map after `cartLine` filled it in, so the row can be found whatever id the
		// store assigned.
		int cartId = ((Number) reservation.get("cartId")).intValue();
		View row = row(list, cartId);
		list.performItemClick(row, list.getPositionForView(row), 0);
		FreeModfiyActivity modify = app.next(cart, FreeModfiyActivity.class);
		// The edit screen builds its colour and size buttons after loading the line, so picking
		// waits for them.
		app.await(() -> ((ViewGroup) modify.findViewById(R.id.ll_free_size)).getChildCount() > 0);
		tapTexts(modify.getWindow().getDecorView(), new int[] { R.id.ll_free_color }, "黑色");
		tapTexts(modify.getWindow().getDecorView(), new int[] { R.id.ll_free_size }, "M");
		app.click(modify, R.id.rl_order_address);
		AddresssActivity addresses = app.next(modify, AddresssActivity.class);
		ListView addressList = (ListView) addresses.findViewById(R.id.listview);
		app.await(() -> app.rows(addressList) == 2);
		// Adapter positions count header views first, so `headers + 1` is the second address, the
		// one added above.
		addressList.performItemClick(null, addressList.getHeaderViewsCount() + 1, 0);
		// Hands the picker's result back to the edit screen, as finishing it for a result would.
		app.result(modify, addresses);
		assertEquals("小明", app.text(modify, R.id.name));
		app.click(modify, R.id.tv_free_btn);
		// The stand-in changes the line under its store's lock: read it under the same lock.
		app.await(() -> {
			synchronized (app.backend.store) {
				return "M".equals(reservation.get("size"));
			}
		});
		// The asserts read the map under the store's lock as well, so they see the backend's
		// completed update.
		synchronized (app.backend.store) {
			assertEquals("黑色", reservation.get("color"));
			assertEquals("小明", ((Map<?, ?>) reservation.get("addr")).get("receiver"));
		}
		// Gone from the server meanwhile: the edit screen says so.
		account.cart.remove(reservation);
		// The row is still drawn, because the list was not reloaded after the backend removal.
		View again = row(list, cartId);
		list.performItemClick(again, list.getPositionForView(again), 0);
		app.next(cart, FreeModfiyActivity.class);
		app.awaitToast("购物车中没有该商品");
	}

	/** The cart's first line checked out on SureOrderActivity, its deductions loaded. */
	private SureOrderActivity checkout() throws Exception {
		// Goes through the real cart instead of starting `SureOrderActivity` directly, so the
		// intent extras are those the cart builds.
		ShopCartActivity cart = cart();
		ListView list = (ListView) cart.findViewById(R.id.lv_shoplist);
		app.click(row(list, 41).findViewById(R.id.iv_check_btn));
		app.click(cart, R.id.tv_pay_btn);
		SureOrderActivity confirm = app.next(cart, SureOrderActivity.class);
		// Loaded means the order list has an adapter and the default address's receiver is shown;
		// payment tests act only after both.
		app.await(() -> ((ListView) confirm.findViewById(R.id.order_list)).getAdapter() != null);
		app.await(() -> "小红".equals(app.text(confirm, R.id.name)));
		return confirm;
	}

	@Test
	public void amountToPayFollowsTheCouponAndPoints() throws Exception {
		SureOrderActivity confirm = checkout();
		// The stand-in picked the best coupon (20 for this product) and 120 points (1.2 yuan).
		assertEquals("127.8", app.text(confirm, R.id.tv_pay_price));
		ListView lines = (ListView) confirm.findViewById(R.id.order_list);
		// Builds row 0 from the adapter with no recycled view, so the test can click its coupon
		// entry directly.
		View row = lines.getAdapter().getView(0, null, lines);
		app.click(row.findViewById(R.id.rl_coupons));
		MyCouponsActivity coupons = app.next(confirm, MyCouponsActivity.class);
		assertEquals(3, coupons.getIntent().getIntExtra("productId", 0));
		ListView couponList = (ListView) coupons.findViewById(R.id.coupons_listView);
		app.await(() -> couponList.getAdapter() != null && couponList.getAdapter().getCount() == 2);
		couponList.performItemClick(null, 0, 0);
		app.result(confirm, coupons);
		// 149 − 137.8 = 11.2, and 11.2 − 1.2 for points leaves 10, so the first coupon is worth
		// 10.
		assertEquals("137.8", app.text(confirm, R.id.tv_pay_price));
		app.click(confirm, R.id.cb_integral);
		// The click unticks points: 139.0 = 149 − 10.
		assertEquals("139.0", app.text(confirm, R.id.tv_pay_price));
	}

	@Test
	public void unpaidAnswerLeavesTheOrderUnpaid() throws Exception {
		// With no address yet, the user fills in the screen's own form.
		account.addresses.clear();
		ShopCartActivity cart = cart();
		ListView list = (ListView) cart.findViewById(R.id.lv_shoplist);
		app.click(row(list, 41).findViewById(R.id.iv_check_btn));
		app.click(cart, R.id.tv_pay_btn);
		SureOrderActivity confirm = app.next(cart, SureOrderActivity.class);
		// With no saved address the confirm screen shows its inline form, found by its name field.
		app.await(() -> confirm.findViewById(R.id.add_name).isShown());
		app.fillAddress(confirm, "小红");
		app.await(() -> "小红".equals(app.text(confirm, R.id.name)));
		// Filling the form saves the address to the backend account as well, with its region as
		// one spaced string.
		assertEquals("上海市 上海市 黄浦区", account.addresses.get(0).get("region"));
		app.click(confirm, R.id.iv_pay_btn);
		WXPayEntryActivity result = app.awaitNext(confirm, WXPayEntryActivity.class);
		// The pay screen finishes itself after an unpaid answer; the toast says so.
		assertTrue(result.isFinishing());
		app.awaitToast("支付未完成");
		// The new order is first in `account.orders`, ahead of the seeded ones.
		Map<String, Object> order = account.orders.get(0);
		// State 1 is the unpaid state; the amount is stored as two-decimal text: 149 − 20 − 1.2.
		assertEquals(1, order.get("state"));
		assertEquals("127.80", order.get("payAmount"));
		assertEquals("上海市 上海市 黄浦区", ((Map<?, ?>) order.get("orderAddr")).get("region"));
		assertNull(line(41));
		// Points stay at 120 while the order is unpaid.
		assertEquals(120, account.profile.get("integral"));
	}

	@Test
	public void paidOrderSpendsTheCouponAndPoints() throws Exception {
		SureOrderActivity confirm = checkout();
		// Makes the payment answer paid, unlike the unpaid default the previous test relies on.
		WXAPIFactory.answerPaid();
		app.click(confirm, R.id.iv_pay_btn);
		app.awaitNext(confirm, WXPayEntryActivity.class);
		app.next(confirm, PayedActivity.class);
		Map<String, Object> order = account.orders.get(0);
		// 11 is what a paid order moves to, compared with 1 for the unpaid one.
		assertEquals(11, order.get("state"));
		assertEquals("127.80", order.get("totalPayPrice"));
		// 120 points pay 1.2 yuan at 100 points a yuan: all are spent.
		assertEquals(0, account.profile.get("integral"));
		// Only the coupon the confirm screen applied (index 1) is marked used; the other keeps no
		// "used" key at all.
		assertEquals(true, account.coupons.get(1).get("used"));
		assertFalse(account.coupons.get(0).containsKey("used"));
	}
}
