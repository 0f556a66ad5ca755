/*
 * Robolectric tests for MainActivity's home screen: start-up work (error-log upload, login
 * restore, version check), the home WebView and the script bridge objects it exposes, reservation
 * of the free product, time-limited deals, the shake page, invitations and past issues. Each test
 * builds a fresh App, may save a login, and then starts MainActivity, so data added to
 * app.backend.store or to the account must be in place before app.start(). Pages are checked two
 * ways: by the URL the WebView last loaded, and by the JSON that app.page returns for that URL.
 * Bridge methods are invoked through app.bridge and app.call with JSON text, dialogs are reached
 * through app.dialogView, and results are awaited by polling.
 */
package com.mivavel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.base.ShpfKey;
import com.dream.http.wrapper.ErrorLogEntity;
import com.dream.util.ShpfUtil;
import com.google.gson.JsonParser;
import com.mivavel.App;
import com.mivavel.R;
import com.mivavel.entity.HistoryPeopleEntity;
import com.mivavel.myorder.MyHistoryActivity;
import com.mivavel.ui.activity.Order.ShopCartActivity;
import com.mivavel.ui.activity.Order.SureFreeOrderActivity;
import com.mivavel.ui.activity.Order.SureOrderActivity;
import com.mivavel.ui.activity.productor.OrderScuccessActivity;
import com.mivavel.ui.main.HongDongWebViewActivity;
import com.mivavel.ui.main.InviteFriendsWebViewActivity;
import com.mivavel.ui.main.LoginActivity;
import com.mivavel.ui.main.MainActivity;
import com.mivavel.ui.main.ShakeWebActivity;
import com.mivavel.ui.main.UrlKey;
import com.mivavel.wrapperObj.TCartGoodsInfo;
import com.mivavel.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	/**
	 * Rebuilt for every test; tearDown stops it, so no seeded data or started activity leaks into
	 * the next test.
	 */
	private App app;

	@Before
	public void setUp() throws Exception {
		app = new App();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	private WebView webView(MainActivity main) {
		return (WebView) main.findViewById(R.id.main_WebView);
	}

	/** The home page's data, for the session the app hands it. */
	private JSONObject homePage(Store.Account account) throws Exception {
		// With no account the URL is HomeUrl alone; with one, userId and userToken are appended,
		// so the returned data can carry that user's cart line or order.
		return app.page(UrlKey.HomeUrl + (account == null ? "" : "?userId=" + account.userId + "&userToken=" + account.token));
	}

	/** Taps a size and a colour in the picker, then its order button. */
	private void pick(String size, String color) {
		ViewGroup sizes = (ViewGroup) app.dialogView(R.id.ll_free_size);
		ViewGroup colors = (ViewGroup) app.dialogView(R.id.ll_free_color);
		View order = app.dialogView(R.id.order);
		// Both groups are scanned for both texts and every matching child is clicked, so a label
		// present in both groups is tapped in each.
		for (ViewGroup group : new ViewGroup[] { sizes, colors }) {
			for (int i = 0; i < group.getChildCount(); i++) {
				String text = ((TextView) group.getChildAt(i)).getText().toString();
				if (text.equals(size) || text.equals(color)) {
					group.getChildAt(i).performClick();
				}
			}
		}
		// The order button is tapped only after the choices, and then the looper runs so the next
		// screen can start.
		order.performClick();
		app.idle(100);
	}

	@Test
	public void startUploadsTheErrorLogAndRestoresTheLogin() throws Exception {
		// A one-entry error log is stored under ShpfKey.errorlog before start, so start-up finds
		// it and uploads it, leaving exactly that entry in clientLog.
		ArrayList<ErrorLogEntity> log = new ArrayList<ErrorLogEntity>();
		ErrorLogEntity entry = new ErrorLogEntity();
		entry.setApiUrl(UrlKey.Task);
		entry.setMessage("timeout");
		log.add(entry);
		ShpfUtil.setObject(ShpfKey.errorlog, log);
		app.savedLogin();
		MainActivity main = app.start();
		// clientLog is read only after the drawer shows the restored nickname.
		app.await(() -> "小红".equals(app.text(main, R.id.tv_nickname)));
		assertEquals(1, app.backend.store.clientLog.size());
		assertEquals("timeout", app.backend.store.clientLog.get(0).get("message").getAsString());
	}

	@Test
	public void forcedUpdateDownloadsTheNewVersion() throws Exception {
		// A version with buildNo 99 and force true is added before start, so the start-up version
		// check offers it.
		app.backend.store.seed.getAsJsonArray("versions").add(JsonParser.parseString(
				"{\"buildNo\": 99, \"version\": \"2.0\", \"force\": true, \"url\": \"http://www.app-server.example/download/app-2.0.apk\"}"));
		MainActivity main = app.start();
		app.await(() -> ShadowDialog.getLatestDialog() != null && app.dialogView(R.id.btn_know) != null);
		// btn_know starts the download; the install intent is ACTION_VIEW on the saved file, whose
		// content is what the server returns for that URL.
		app.dialogView(R.id.btn_know).performClick();
		app.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("APK app-2.0.apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
	}

	@Test
	public void noNewerVersionShowsNoDialog() throws Exception {
		// With only the seeded versions, the test runs the looper, sleeps for background work,
		// runs it again and expects no dialog at all.
		app.start();
		app.idle(4000);
		Thread.sleep(300);
		app.idle(100);
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void drawerHeaderShowsTheAccountAndUnreadMessages() throws Exception {
		// The seeded account has two social messages and one system message unread.
		app.savedLogin();
		MainActivity main = app.start();
		app.await(() -> "3".equals(app.text(main, R.id.tv_news_num)) && "小红".equals(app.text(main, R.id.tv_nickname)));
		// The level label is checked once the drawer has loaded the account.
		assertEquals("Lv.3", app.text(main, R.id.left_level));
	}

	@Test
	public void homePageShowsAndGetsTheSession() throws Exception {
		Store.Account account = app.savedLogin();
		MainActivity main = app.start();
		WebView web = webView(main);
		// The WebView loads HomeUrl with no session parameters; the session reaches the page only
		// through clickOnAndroid.
		assertEquals(UrlKey.HomeUrl, shadowOf(web).getLastLoadedUrl());
		JSONObject page = homePage(null);
		assertEquals(11, page.getJSONObject("free").getInt("freeSaleId"));
		assertEquals("羊绒围巾", page.getJSONArray("deals").getJSONObject(0).getString("name"));
		Object jsObj = app.bridge(web, "jsObj");
		// webviewShow with a freeSaleId hides the loading overlay.
		app.call(jsObj, "webviewShow", new JSONObject().put("freeSaleId", 11).toString());
		assertEquals(View.GONE, main.findViewById(R.id.rl_loading).getVisibility());
		// A HomeUrl history entry is pushed before clickOnAndroid; the app answers by loading a
		// freeSaleLive call that carries the saved login's userId.
		shadowOf(web).pushEntryToHistory(UrlKey.HomeUrl);
		app.call(jsObj, "clickOnAndroid");
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("freeSaleLive({\"userId\":\"" + account.userId + "\""));
	}

	/** The home page of a logged-in user, its free product's 免单预约 tapped. */
	private MainActivity reserve(Store.Account account) throws Exception {
		MainActivity main = app.start();
		// The free object from the user's home data goes to shareTask as JSON text; with a null
		// account it comes from the logged-out page.
		app.call(app.bridge(webView(main), "jsObj"), "shareTask", homePage(account).getJSONObject("free").toString());
		return main;
	}

	@Test
	public void reserveTodaysFreeProduct() throws Exception {
		Store.Account account = app.savedLogin();
		MainActivity main = reserve(account);
		app.await(() -> ShadowDialog.getLatestDialog() != null && app.dialogView(R.id.sharely) != null);
		// Tapping sharely completes task 11 for the account and logs a share with contentType 5,
		// after which the size and colour picker appears.
		app.dialogView(R.id.sharely).performClick();
		app.await(() -> app.dialogView(R.id.ll_free_size) != null);
		assertTrue(account.tasksDone.contains(11));
		assertEquals(5, app.backend.store.shareLog.get(0).get("contentType"));
		pick("M", "黑色");
		SureFreeOrderActivity confirm = app.next(main, SureFreeOrderActivity.class);
		app.await(() -> "小红".equals(app.text(confirm, R.id.name)));
		// Paying on the confirm screen opens a dialog whose free_go_order leads to the cart.
		app.click(confirm, R.id.iv_pay_btn);
		app.await(() -> ShadowDialog.getLatestDialog() != null && app.dialogView(R.id.free_go_order) != null);
		app.dialogView(R.id.free_go_order).performClick();
		ShopCartActivity cart = app.next(confirm, ShopCartActivity.class);
		ListView list = (ListView) cart.findViewById(R.id.lv_freelist);
		app.await(() -> app.rows(list) > 0);
		// Position 1 of the free list adapter is the reserved line, with the picked colour and
		// size.
		TCartGoodsInfo line = (TCartGoodsInfo) list.getAdapter().getItem(1);
		assertEquals("真丝连衣裙", line.getName());
		assertEquals("黑色", line.getColor());
		assertEquals("M", line.getSize());
	}

	@Test
	public void reserveWithoutTheTimeoutFieldOffersTheTask() throws Exception {
		Store.Account account = app.savedLogin();
		MainActivity main = app.start();
		JSONObject free = homePage(account).getJSONObject("free");
		// Removing timeout from the free object must not stop shareTask: the share dialog still
		// appears.
		free.remove("timeout");
		app.call(app.bridge(webView(main), "jsObj"), "shareTask", free.toString());
		app.await(() -> ShadowDialog.getLatestDialog() != null && app.dialogView(R.id.sharely) != null);
	}

	@Test
	public void pageLinksToAnotherHostLeaveTheBridge() throws Exception {
		MainActivity main = app.start();
		WebView web = webView(main);
		String other = "http://elsewhere.example/page";
		// shouldOverrideUrlLoading returns true for a link to another host, the WebView stays on
		// HomeUrl, and an activity is started with the link as its data.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
		assertEquals(UrlKey.HomeUrl, shadowOf(web).getLastLoadedUrl());
		assertEquals(other, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void reserveLoggedOutOpensLogin() throws Exception {
		MainActivity main = reserve(null);
		// With a null account, shareTask leads to LoginActivity.
		app.next(main, LoginActivity.class);
	}

	@Test
	public void reserveAfterTheDeadlineShowsTheReminder() throws Exception {
		// With timeout set to true on the first seeded free sale, shareTask shows a reminder whose
		// btn_know reads 知道了 instead of the share dialog.
		app.backend.store.seed.getAsJsonArray("freeSales").get(0).getAsJsonObject().addProperty("timeout", true);
		reserve(app.savedLogin());
		assertEquals("知道了", ((TextView) app.dialogView(R.id.btn_know)).getText().toString());
	}

	@Test
	public void reserveWithoutAnAddressAsksForOne() throws Exception {
		Store.Account account = app.savedLogin();
		// With no addresses and task 11 already done, shareTask skips the share dialog and goes
		// straight to the picker.
		account.addresses.clear();
		account.tasksDone.add(11);
		MainActivity main = reserve(account);
		app.await(() -> ShadowDialog.getLatestDialog() != null && app.dialogView(R.id.ll_free_size) != null);
		pick("S", "红色");
		SureFreeOrderActivity confirm = app.next(main, SureFreeOrderActivity.class);
		// The confirm screen shows its own address form; paying without an address is refused with
		// a toast, and the cart still holds its 2 lines, so nothing was added.
		app.await(() -> confirm.findViewById(R.id.add_name).isShown());
		app.click(confirm, R.id.iv_pay_btn);
		app.awaitToast("请填写收货地址");
		assertEquals(2, account.cart.size());
		// The screen's own form, its region turned on the wheels, then 确认 again.
		app.fillAddress(confirm, "小红");
		app.await(() -> "小红".equals(app.text(confirm, R.id.name)));
		app.click(confirm, R.id.iv_pay_btn);
		// The stand-in fills the new line under its store's lock: read it under the same lock.
		app.await(() -> {
			synchronized (app.backend.store) {
				return account.cart.size() == 3;
			}
		});
		// The new line lands at index 0, and its addr region is what fillAddress chose on the
		// wheels.
		synchronized (app.backend.store) {
			assertEquals("上海市 上海市 黄浦区", ((Map<?, ?>) account.cart.get(0).get("addr")).get("region"));
		}
	}

	@Test
	public void buyATimeLimitedItem() throws Exception {
		Store.Account account = app.savedLogin();
		MainActivity main = app.start();
		Object jsObj = app.bridge(webView(main), "jsObj");
		app.call(jsObj, "snapUp", homePage(account).getJSONArray("deals").getJSONObject(0).toString());
		app.await(() -> ShadowDialog.getLatestDialog() != null && app.dialogView(R.id.ll_free_size) != null);
		pick("均码", "驼色");
		SureOrderActivity confirm = app.awaitNext(main, SureOrderActivity.class);
		Map<String, Object> line = account.cart.get(0);
		assertEquals("驼色", line.get("color"));
		@SuppressWarnings("unchecked")
		List<TCartGoodsInfo> lines = (List<TCartGoodsInfo>) confirm.getIntent().getSerializableExtra("tCartGoodsInfo");
		assertEquals(((Number) line.get("cartId")).intValue(), lines.get(0).getCartId());
		// Back on the home page, the deal now carries the user's cart line.
		app.idle(2500);
		JSONObject deal = homePage(account).getJSONArray("deals").getJSONObject(0);
		assertEquals(lines.get(0).getCartId(), deal.getInt("cartId"));
		// A deal that already carries a cartId opens SureOrderActivity directly with price "99",
		// with no picker.
		app.call(jsObj, "snapUp", deal.toString());
		SureOrderActivity again = app.next(main, SureOrderActivity.class);
		assertEquals("99", again.getIntent().getStringExtra("price"));
		// Checked out and left unpaid: the deal then carries that order and its amount to pay.
		app.await(() -> "87.8".equals(app.text(again, R.id.tv_pay_price)));
		app.await(() -> "小红".equals(app.text(again, R.id.name)));
		// Paying opens WXPayEntryActivity and records order 0; the order is then left unpaid.
		app.click(again, R.id.iv_pay_btn);
		app.awaitNext(again, WXPayEntryActivity.class);
		Map<String, Object> order = account.orders.get(0);
		app.idle(2500);
		// The deal now carries that order, so snapUp opens a confirm screen for its orderNo, with
		// the same price and 87.8 to pay.
		app.call(jsObj, "snapUp", homePage(account).getJSONArray("deals").getJSONObject(0).toString());
		SureOrderActivity pay = app.next(main, SureOrderActivity.class);
		assertEquals(order.get("orderNo"), pay.getIntent().getStringExtra("orderNo"));
		assertEquals("99", pay.getIntent().getStringExtra("price"));
		app.await(() -> "87.8".equals(app.text(pay, R.id.tv_pay_price)));
		app.await(() -> "小红".equals(app.text(pay, R.id.name)));
		// answerPaid is set before paying so the payment call reports success, and order 0's state
		// becomes 11.
		WXAPIFactory.answerPaid();
		app.click(pay, R.id.iv_pay_btn);
		app.await(() -> Integer.valueOf(11).equals(order.get("state")));
	}

	@Test
	public void shakeAfterReservingOpensTheShakePage() throws Exception {
		Store.Account account = app.savedLogin();
		// A shake coupon, task 11 done, and a cart line for free sale 11 are seeded before start,
		// so the shake badge shows 1 and the shake button is allowed.
		app.backend.store.giveCoupon(account, "shake", 1, "摇一摇券", "10");
		account.tasksDone.add(11);
		Map<String, Object> reservation = app.backend.store.cartLine(1, app.backend.store.product(1), "红色", "S", "1", "0");
		reservation.put("freeSaleId", 11);
		account.cart.add(reservation);
		MainActivity main = app.start();
		app.await(() -> "1".equals(app.text(main, R.id.tv_shake_num)));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		// The provider is enabled before webviewShow and the fix is delivered after it; the shake
		// URL then carries lng 116.4 and lat 39.9 from this fix.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		app.call(app.bridge(webView(main), "jsObj"), "webviewShow", "{\"freeSaleId\":11}");
		shadowOf(locations).simulateLocation(here);
		app.idle(100);
		app.click(main, R.id.rl_shake);
		ShakeWebActivity shake = app.awaitNext(main, ShakeWebActivity.class);
		String url = shadowOf((WebView) shake.findViewById(R.id.shake_WebView)).getLastLoadedUrl();
		// The URL must begin with ShakeUrl, then the token, then the userId, in that order.
		assertTrue(url, url.startsWith(UrlKey.ShakeUrl + "&userToken=" + account.token + "&userId=" + account.userId));
		assertTrue(url, url.contains("&lng=116.4&lat=39.9"));
		assertEquals("116.4", app.page(url).getString("lng"));
		// The page's 查看免单 button.
		app.call(app.bridge((WebView) shake.findViewById(R.id.shake_WebView), "jssObj"), "lookFreeOrder");
		// lookFreeOrder opens MyOrderActivity with type 2 and finishes the shake page.
		assertEquals(2, app.next(shake, com.mivavel.ui.activity.Order.MyOrderActivity.class).getIntent().getIntExtra("type", 0));
		assertTrue(shake.isFinishing());
		// Opened again, the back key leaves it.
		app.click(main, R.id.rl_shake);
		ShakeWebActivity again = app.awaitNext(main, ShakeWebActivity.class);
		again.onBackPressed();
		assertTrue(again.isFinishing());
	}

	@Test
	public void hongDongPageNamesTheUser() throws Exception {
		Store.Account account = app.savedLogin();
		MainActivity main = app.start();
		HongDongWebViewActivity.launch(main);
		HongDongWebViewActivity page = app.next(main, HongDongWebViewActivity.class);
		String url = shadowOf((WebView) page.findViewById(R.id.huodong)).getLastLoadedUrl();
		// The page URL names the user as myOpenId, followed by another parameter.
		assertTrue(url, url.contains("myOpenId=" + account.userId + "&"));
	}

	@Test
	public void shakeBeforeReservingIsRefused() throws Exception {
		app.savedLogin();
		MainActivity main = app.start();
		// Logged in but with nothing reserved, the shake button is refused with a toast.
		app.click(main, R.id.rl_shake);
		app.awaitToast("请先预购，才能参加此活动!");
	}

	@Test
	public void inviteFriendsSharesToWeChat() throws Exception {
		Store.Account account = app.savedLogin();
		MainActivity main = app.start();
		app.drawer(main, R.id.main_share);
		InviteFriendsWebViewActivity invite = app.next(main, InviteFriendsWebViewActivity.class);
		WebView web = (WebView) invite.findViewById(R.id.wv_itegral);
		String url = shadowOf(web).getLastLoadedUrl();
		// The invite URL is InviteUrl with token then id appended, and the page served there names
		// the user as inviter.
		assertEquals(UrlKey.InviteUrl + "&token=" + account.token + "&id=" + account.userId, url);
		assertEquals(account.userId, app.page(url).getString("inviter"));
		Object bridge = app.bridge(web, "js_Invite");
		// Each share is awaited before the next, so shareLog keeps them in order: ptType 1, then
		// ptType 2 with contentType 8 and the userId.
		app.call(bridge, "sendWeixiSession");
		app.await(() -> app.backend.store.shareLog.size() == 1);
		app.call(bridge, "shareWeixiTimeline");
		app.await(() -> app.backend.store.shareLog.size() == 2);
		assertEquals(1, app.backend.store.shareLog.get(0).get("ptType"));
		assertEquals(2, app.backend.store.shareLog.get(1).get("ptType"));
		assertEquals(8, app.backend.store.shareLog.get(1).get("contentType"));
		assertEquals(account.userId, app.backend.store.shareLog.get(1).get("userId"));
	}

	/** 往期抢单 → the first issue's 查看. */
	private OrderScuccessActivity pastIssue() throws Exception {
		app.savedLogin();
		MainActivity main = app.start();
		app.drawer(main, R.id.myhistoryly);
		MyHistoryActivity history = app.next(main, MyHistoryActivity.class);
		ListView list = (ListView) history.findViewById(R.id.listview);
		// The history list shows 2 rows; position 1 is the 小白鞋 issue, whose look button opens
		// OrderScuccessActivity.
		app.await(() -> app.rows(list) == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("小白鞋", ((TextView) row.findViewById(R.id.tittle)).getText().toString());
		app.click(row.findViewById(R.id.look));
		return app.next(history, OrderScuccessActivity.class);
	}

	@Test
	public void pastIssuesShowTheirWinners() throws Exception {
		OrderScuccessActivity issue = pastIssue();
		ListView winners = (ListView) issue.findViewById(R.id.listview);
		app.await(() -> app.rows(winners) == 2);
		// The winners list uses a HeaderViewListAdapter, so the first winner, 阿紫, is read from the
		// wrapped adapter's item 0.
		assertEquals("阿紫", ((HistoryPeopleEntity) ((HeaderViewListAdapter) winners.getAdapter()).getWrappedAdapter().getItem(0)).getNickName());
	}

	@Test
	public void pastIssueSharesToMoments() throws Exception {
		OrderScuccessActivity issue = pastIssue();
		ListView list = (ListView) issue.findViewById(R.id.listview);
		app.await(() -> app.rows(list) == 2);
		// The share button sits in the list's footer.
		app.click(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.btnshare));
		app.await(() -> app.backend.store.shareLog.size() == 1);
		// The footer button logs a single share with ptType 2 for contentId 31.
		assertEquals(2, app.backend.store.shareLog.get(0).get("ptType"));
		assertEquals(31, app.backend.store.shareLog.get(0).get("contentId"));
	}
}
