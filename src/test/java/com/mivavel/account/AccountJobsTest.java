/*
 * Runs account flows end to end through App: phone and password login, registering with an SMS
 * code, WeChat login and binding, password reset and change, logging out, and forced log-outs.
 * Each test gets a new App, and tearDown's stop drains pending requests before the next test's
 * backend starts. loginScreen reaches the login page through a drawer item that needs a session,
 * and logIn fills that page. verifyPhone takes the code the backend stored for a phone and verify
 * type, then sets a new password. Tests check the screens, the backend store and the login saved
 * under "login".
 */
package com.mivavel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.ShpfUtil;
import com.mivavel.App;
import com.mivavel.R;
import com.mivavel.getui.GetUiGudeActivity;
import com.mivavel.ui.activity.mine.ChangePassword;
import com.mivavel.ui.activity.mine.SettingActivity;
import com.mivavel.ui.main.GuideActivity;
import com.mivavel.ui.main.LoginActivity;
import com.mivavel.ui.main.MainActivity;
import com.mivavel.ui.view.NoSrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private App app;

	@Before
	public void setUp() throws Exception {
		app = new App();
	}

	@After
	public void tearDown() {
		// Must run after every test so that requests still in flight reach this test's backend;
		// see App.stop.
		app.stop();
	}

	/** The home page, logged out, then a drawer item that needs a login. */
	private LoginActivity loginScreen() throws Exception {
		MainActivity main = app.start();
		// My orders needs a session, so from a logged-out start it leads to LoginActivity.
		app.drawer(main, R.id.myorderly);
		LoginActivity login = app.next(main, LoginActivity.class);
		// Every flow that starts here has cb_tick clicked once before anything is typed.
		app.click(login, R.id.cb_tick);
		return login;
	}

	private LoginActivity logIn(String phone, String password) throws Exception {
		LoginActivity login = loginScreen();
		app.type(login, R.id.phone, phone);
		app.type(login, R.id.password, password);
		app.click(login, R.id.loginbtn);
		return login;
	}

	private void assertDrawerShows(MainActivity main, String nickName) throws Exception {
		// Waits rather than reading once, because the drawer text changes only after a reply
		// arrives.
		app.await(() -> nickName.equals(app.text(main, R.id.tv_nickname)));
	}

	/** 设置 → 我的账号. */
	private AccountActivity accountScreen(SettingActivity settings) throws Exception {
		app.click(settings, R.id.minely);
		return app.next(settings, AccountActivity.class);
	}

	/** Phone, code from the stand-in's SMS gateway, 提交, then the password form. */
	private ValidationCodeActivity verifyPhone(RegiesterActivity register, String phone, int verifyType) throws Exception {
		app.type(register, R.id.phone, phone);
		app.click(register, R.id.getvalidation);
		app.awaitToast("验证码发送成功!");
		// Codes are keyed "phone/verifyType"; this file uses 1 when registering, 2 for a reset and
		// 3 for binding. The code is already stored once the "sent" toast appears.
		app.type(register, R.id.validation, app.backend.store.smsCodes.get(phone + "/" + verifyType));
		app.click(register, R.id.loginbnt);
		// awaitNext, because the password form opens only after the backend accepts the code.
		ValidationCodeActivity password = app.awaitNext(register, ValidationCodeActivity.class);
		app.type(password, R.id.password, "newpass");
		app.type(password, R.id.passwordagain, "newpass");
		app.click(password, R.id.enterbnt);
		return password;
	}

	@Test
	public void logInWithPhoneAndPassword() throws Exception {
		LoginActivity login = logIn("13800000001", "123456");
		MainActivity main = app.awaitNext(login, MainActivity.class);
		assertDrawerShows(main, "小红");
		// Checks the level label as well as the name, so both fields reach the drawer.
		assertEquals("Lv.3", app.text(main, R.id.left_level));
	}

	@Test
	public void wrongPasswordStaysLoggedOut() throws Exception {
		LoginActivity login = logIn("13800000001", "654321");
		app.awaitToast("手机号或密码错误");
		assertNull(ShpfUtil.getObject("login"));
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void emptyPhoneIsRefusedByTheScreen() throws Exception {
		logIn("", "123456");
		// Read at once rather than awaited: the screen refuses an empty phone before any request
		// is made.
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void register() throws Exception {
		LoginActivity login = loginScreen();
		// regiester switches the same LoginActivity to registering, and no new screen starts; the
		// typing below goes into that screen.
		app.click(login, R.id.regiester);
		app.type(login, R.id.phone, "13900000002");
		app.click(login, R.id.yanzheng);
		// Waits on the backend store rather than a toast until the code has been issued.
		app.await(() -> app.backend.store.smsCodes.containsKey("13900000002/1"));
		app.type(login, R.id.edyangzheng, app.backend.store.smsCodes.get("13900000002/1"));
		app.click(login, R.id.loginbtn);
		PerfectInformationActivity info = app.awaitNext(login, PerfectInformationActivity.class);
		app.type(info, R.id.nikename, "小明");
		app.type(info, R.id.password, "pass02");
		app.type(info, R.id.passwordagain, "pass02");
		app.click(info, R.id.enterbnt);
		MainActivity main = app.awaitNext(info, MainActivity.class);
		assertDrawerShows(main, "小明");
		// The store keeps the password as typed, so it can be compared directly.
		assertEquals("pass02", app.backend.store.byPhone("13900000002").password);
	}

	@Test
	public void wrongCodeAndRegisteredPhoneAreRefused() throws Exception {
		LoginActivity login = loginScreen();
		app.click(login, R.id.regiester);
		// A phone already in the store is refused before any code is sent.
		app.type(login, R.id.phone, "13800000001");
		app.click(login, R.id.yanzheng);
		app.awaitToast("该手机号已注册");
		app.type(login, R.id.phone, "13900000003");
		app.click(login, R.id.yanzheng);
		app.await(() -> app.backend.store.smsCodes.containsKey("13900000003/1"));
		// A code the backend did not issue; the real one exists but is left unused.
		app.type(login, R.id.edyangzheng, "000000");
		app.click(login, R.id.loginbtn);
		app.awaitToast("验证码错误");
		// A refused code creates no account for the phone.
		assertNull(app.backend.store.byPhone("13900000003"));
	}

	@Test
	public void logInWithWeChatThenBindAPhone() throws Exception {
		LoginActivity login = loginScreen();
		// With no account linked to openid_wechat yet, the WeChat login goes on to
		// RegiesterActivity to bind a phone.
		app.click(login, R.id.wechat);
		RegiesterActivity register = app.awaitNext(login, RegiesterActivity.class);
		ValidationCodeActivity password = verifyPhone(register, "13900000004", 3);
		MainActivity main = app.awaitNext(password, MainActivity.class);
		// openid_wechat is the id bindWeChat also expects, so WeChat logins in these tests all
		// arrive under it.
		Store.Account account = app.backend.store.byWeChat("openid_wechat");
		assertEquals("13900000004", account.phone);
		assertDrawerShows(main, "Wechat user");
		// The saved openid must be the account's userId, the same pairing App.savedLogin writes.
		assertEquals(account.userId, ((LoginWrapper) ShpfUtil.getObject("login")).getOpenid());
	}

	@Test
	public void bindAPhoneFromTheAccountScreen() throws Exception {
		// Registered with null for its first two arguments, then given a WeChat id, so it begins
		// with no phone to show.
		Store.Account account = app.backend.store.register(null, null, "微信用户");
		account.weChat = "openid_other";
		app.savedLogin(account);
		MainActivity main = app.start();
		AccountActivity screen = accountScreen(app.settings(main));
		app.click(screen, R.id.bindphonely);
		RegiesterActivity register = app.next(screen, RegiesterActivity.class);
		ValidationCodeActivity password = verifyPhone(register, "13900000005", 3);
		// The password form finishes itself once the bind succeeds; only then does it have a
		// result to hand back.
		app.await(() -> password.isFinishing());
		// Results go back innermost first: the form's result to RegiesterActivity, and
		// RegiesterActivity's result to the account screen.
		app.result(register, password);
		app.result(screen, register);
		assertEquals("已绑定", app.text(screen, R.id.tvphone));
		assertEquals("13900000005", account.phone);
		// The session still works: the stored login is this account's.
		app.drawer(main, R.id.settingly);
		app.next(main, SettingActivity.class);
		// Waits until the store shows bindPhone true in the account's profile.
		app.await(() -> Boolean.TRUE.equals(account.profile.get("bindPhone")));
		// The token saved on the device still equals the account's current session token.
		assertEquals(account.token, ((LoginWrapper) ShpfUtil.getObject("login")).getData());
	}

	@Test
	public void resetAForgottenPassword() throws Exception {
		LoginActivity login = loginScreen();
		app.click(login, R.id.fogetpassword);
		RegiesterActivity register = app.next(login, RegiesterActivity.class);
		// Verify type 2 resets the password of a phone that already has an account.
		ValidationCodeActivity password = verifyPhone(register, "13800000001", 2);
		// A successful reset also logs in and opens the home page.
		MainActivity main = app.awaitNext(password, MainActivity.class);
		assertDrawerShows(main, "小红");
		assertEquals("newpass", app.backend.store.byPhone("13800000001").password);
	}

	@Test
	public void changeThePassword() throws Exception {
		// The session is saved before start, so the drawer's 设置 opens without a login screen.
		app.savedLogin();
		AccountActivity screen = accountScreen(app.settings(app.start()));
		app.click(screen, R.id.passwordly);
		ChangePassword change = app.next(screen, ChangePassword.class);
		app.type(change, R.id.password, "secret9");
		app.type(change, R.id.passwordagain, "secret9");
		app.click(change, R.id.enterbnt);
		app.awaitToast("密码修改成功");
		assertEquals("secret9", app.backend.store.byPhone("13800000001").password);
	}

	@Test
	public void bindWeChat() throws Exception {
		Store.Account account = app.savedLogin();
		SettingActivity settings = app.settings(app.start());
		AccountActivity screen = accountScreen(settings);
		app.click(screen, R.id.wetchatly);
		app.awaitToast("绑定成功!");
		assertEquals("已绑定", app.text(screen, R.id.tvweichat));
		assertEquals("openid_wechat", account.weChat);
		// Back to 设置 and into 我的账号 again: the row still shows the binding.
		screen.finish();
		// finish only marks the account screen as finishing; a new AccountActivity reads the
		// binding again, so this checks stored state rather than the old label.
		assertEquals("已绑定", app.text(accountScreen(settings), R.id.tvweichat));
	}

	@Test
	public void weChatBoundElsewhereIsRefused() throws Exception {
		// Another account already holds openid_wechat before this user tries to bind it.
		app.backend.store.register(null, null, "别人").weChat = "openid_wechat";
		Store.Account account = app.savedLogin();
		AccountActivity screen = accountScreen(app.settings(app.start()));
		app.click(screen, R.id.wetchatly);
		app.awaitToast("该微信已绑定其他账号");
		// The refused bind leaves the logged-in account with no WeChat id.
		assertNull(account.weChat);
	}

	@Test
	public void browseWithoutLoggingIn() throws Exception {
		LoginActivity login = loginScreen();
		app.click(login, R.id.tv_goMian);
		MainActivity main = app.next(login, MainActivity.class);
		// Each of these items needs a session; next takes one LoginActivity per tap, so every tap
		// must start its own.
		for (int item : new int[] { R.id.head_view, R.id.go_shopcart, R.id.settingly, R.id.rl_news }) {
			app.drawer(main, item);
			app.next(main, LoginActivity.class);
		}
	}

	@Test
	public void logOut() throws Exception {
		Store.Account account = app.savedLogin();
		String token = account.token;
		MainActivity main = app.start();
		app.drawer(main, R.id.settingly);
		SettingActivity settings = app.next(main, SettingActivity.class);
		app.click(settings, R.id.loginoutly);
		app.next(settings, LoginActivity.class);
		// Logging out finishes the home page as well as opening the login screen.
		assertTrue(main.isFinishing());
		assertNull(ShpfUtil.getObject("login"));
		// Awaited, because the logout request reaches the backend after the screens have already
		// changed.
		app.await(() -> account.token == null);
		// The old token no longer matches any session in the store.
		assertNull(app.backend.store.session(account.userId, token));
	}

	@Test
	public void loginElsewhereLogsOut() throws Exception {
		Store.Account account = app.savedLogin();
		// The same account logs in on a second device: the saved token is no longer its session.
		app.backend.store.login(account);
		MainActivity main = app.start();
		// A request carrying the out-of-date token sends the app to the login screen.
		app.awaitNext(main, LoginActivity.class);
		assertNull(ShpfUtil.getObject("login"));
	}

	@Test
	public void unauthorizedReplyLogsOut() throws Exception {
		Store.Account account = app.savedLogin();
		// With the backend's token gone, the saved token matches no session, and the reply sends
		// the app to the login screen.
		account.token = null;
		MainActivity main = app.start();
		app.awaitNext(main, LoginActivity.class);
		assertNull(ShpfUtil.getObject("login"));
	}

	/** The push service's broadcast of a pass-through message. */
	private void push(String type) {
		Intent intent = new Intent("com.igexin.sdk.action.mivavel").setPackage("com.mivavel");
		intent.putExtra("action", 10001);
		// The payload bytes are UTF-8 JSON with a title, content and a nested payload.type; the
		// tests choose the app's reaction through that type.
		intent.putExtra("payload", ("{\"title\":\"新消息\",\"content\":\"今日免单\",\"payload\":{\"type\":\"" + type + "\"}}")
				.getBytes(StandardCharsets.UTF_8));
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// A short idle lets the receiver's main-thread work run before the test looks for started
		// screens.
		app.idle(100);
	}

	@Test
	public void pushOfTypeThreeLogsOut() throws Exception {
		app.savedLogin();
		MainActivity main = app.start();
		push("3");
		// Every push passes through GetUiGudeActivity, which forwards to MainActivity; with type
		// 3, MainActivity then opens the login screen.
		GetUiGudeActivity guide = app.next(main, GetUiGudeActivity.class);
		app.next(guide, MainActivity.class);
		app.next(main, LoginActivity.class);
		assertNull(ShpfUtil.getObject("login"));
	}

	@Test
	public void pushOfTypeThreeWhileTheAppIsClosedLogsOut() throws Exception {
		app.savedLogin();
		push("3");
		// With no screen open, the guide is started from the application, so its intent is read
		// from the application's shadow.
		Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MainActivity main = app.next(app.open(GetUiGudeActivity.class, guide), MainActivity.class);
		app.next(main, LoginActivity.class);
		assertTrue(main.isFinishing());
		assertNull(ShpfUtil.getObject("login"));
	}

	@Test
	public void guideFromTheDrawer() throws Exception {
		app.savedLogin();
		MainActivity main = app.start();
		app.drawer(main, R.id.myguidely);
		GuideActivity guide = app.next(main, GuideActivity.class);
		NoSrollViewPager pages = (NoSrollViewPager) guide.findViewById(R.id.guide_viewPager);
		// Four pages, so the last one has index 3.
		assertEquals(4, pages.getAdapter().getCount());
		// Jumps to the last page without animation; the down at x=300 and up at x=100, 10 ms
		// apart, are a swipe to the left past the end.
		pages.setCurrentItem(3, false);
		// Swiping on past the last page: Go.
		pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void pushNotificationOpensTheApp() throws Exception {
		app.savedLogin();
		push("1");
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Takes the first notification the push posted.
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("今日免单", shadowOf(notification).getContentText());
		// The tap intent is read from the PendingIntent without sending it, then opened directly
		// below.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		// The receiver also opens the guide at once, for every type.
		assertEquals(GetUiGudeActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		GetUiGudeActivity guide = app.open(GetUiGudeActivity.class, tap);
		// Opened from the tap intent, the guide finishes at once after starting MainActivity.
		assertTrue(guide.isFinishing());
		app.next(guide, MainActivity.class);
	}
}
