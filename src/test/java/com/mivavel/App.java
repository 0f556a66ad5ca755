/*
 * Drives the app through Robolectric for the tests. The constructor starts a Backend and points
 * LModelManager at this test's application, and stop must run after each test. savedLogin opens a
 * session in the backend store and saves it as the app does, so start() launches already logged
 * in. start, next, drawer, settings and result chain screens by taking the intent a screen started
 * and building it with Robolectric. idle advances the main looper on virtual time, while await
 * also sleeps in real time so replies from background requests can land.
 */
package com.mivavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.application.LModelManager;
import com.dream.core.KTaskExecutor;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.LviewUtil;
import com.dream.util.ShpfUtil;
import com.dream.view.citypicker.ScrollerNumberPicker;
import com.mivavel.ui.activity.mine.SettingActivity;
import com.mivavel.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;

/** The app as a user runs it in a test: the backend stand-in, the launcher, screens and clicks. */
public class App {
	/**
	 * Public so that tests can seed and inspect backend.store directly.
	 */
	public final Backend backend;

	public App() throws Exception {
		backend = Backend.startLocal();
		// The app keeps its context in a process-wide singleton; each test has a new application.
		LModelManager.getInstance().setContext(RuntimeEnvironment.getApplication());
	}

	/**
	 * Lets the app's requests still on their way reach this test's backend first: one that set out
	 * after the next test's backend took the proxy would carry this test's token there, get code
	 * 105 and log that test out.
	 */
	public void stop() {
		try {
			// POOL is a private static of KTaskExecutor, read by reflection; get(null) works
			// because the field is static.
			Field pool = KTaskExecutor.class.getDeclaredField("POOL");
			pool.setAccessible(true);
			ThreadPoolExecutor requests = (ThreadPoolExecutor) pool.get(null);
			long end = System.currentTimeMillis() + 10000;
			// Loops until no worker is active and nothing is queued, or 10 s pass; running out of
			// time is not reported.
			while ((requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
		} catch (ReflectiveOperationException | InterruptedException e) {
			// A missing field or an interrupt fails the test instead of being swallowed.
			throw new AssertionError(e);
		}
		backend.stop();
	}

	/** The seeded account with phone 13800000001, logged in as a saved login. */
	public Store.Account savedLogin() {
		return savedLogin(backend.store.byPhone("13800000001"));
	}

	/** A new session of the account, saved as the app saves a login. */
	public Store.Account savedLogin(Store.Account account) {
		// login runs first because it gives the account a new token, and the saved login below
		// copies that token.
		backend.store.login(account);
		LoginWrapper login = new LoginWrapper();
		// openid holds the userId and data holds the token; the tests read both back from the
		// "login" key.
		login.setOpenid(account.userId);
		login.setData(account.token);
		ShpfUtil.setObject("login", login);
		return account;
	}

	/** 设置 from the drawer, once the settings screen has the profile. */
	public SettingActivity settings(MainActivity main) throws Exception {
		drawer(main, R.id.settingly);
		SettingActivity settings = next(main, SettingActivity.class);
		// idle, a 300 ms real sleep, then idle again: the reply to a request made off the main
		// thread has time to be queued before the second idle delivers it.
		idle(100);
		Thread.sleep(300);
		idle(100);
		return settings;
	}

	/** Launches the manifest's launcher and opens the home page it routes to. */
	public MainActivity start() throws Exception {
		// The launcher class is looked up from the manifest, so a change of launcher activity
		// needs no change here.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mivavel");
		Activity welcome = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// A long idle lets the launcher finish routing before the assert checks that it is
		// finishing.
		idle(5000);
		assertTrue(welcome.isFinishing());
		MainActivity main = next(welcome, MainActivity.class);
		idle(500);
		return main;
	}

	/** Opens the screen that `from` started last, which must be of that class. */
	public <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each call needs its own start;
		// with none started, getComponent throws NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	public <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs the lifecycle through resume and makes the window visible, so the returned
		// screen is showing.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands `from` the result that `screen` finished with. */
	public void result(Activity from, Activity screen) {
		// The finished screen's own intent serves as the request, which is how Robolectric finds
		// the matching startActivityForResult call.
		shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		idle(100);
	}

	/** Opens the drawer and taps one of its items. */
	public void drawer(MainActivity main, int id) {
		// Robolectric draws no frames, so the drawer's slide is not animated.
		((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
		idle(100);
		click(main, id);
	}

	public void click(Activity screen, int id) {
		click(screen.findViewById(id));
	}

	public void click(View view) {
		try {
			// The app ignores a click within 500 ms of the one before; a user is slower.
			Field last = LviewUtil.class.getDeclaredField("lastClick");
			last.setAccessible(true);
			last.setLong(null, 0);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// A list's row made for the test is not attached; a view on screen must be showing.
		assertTrue(!view.isAttachedToWindow() || view.isShown());
		// performClick runs the listener at once; the idle that follows drains whatever it posted.
		view.performClick();
		idle(100);
	}

	/**
	 * Fills an address form (receiver, phone, zip, street, the region picker's province wheel
	 * turned up to 上海市, 确定) and saves it.
	 */
	public void fillAddress(Activity form, String receiver) {
		type(form, R.id.add_name, receiver);
		type(form, R.id.add_phone, "13900000001");
		type(form, R.id.add_youzheng, "200000");
		type(form, R.id.add_address, "南京路1号");
		click(form, R.id.add_area);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ScrollerNumberPicker province = (ScrollerNumberPicker) ((ViewGroup) popup.findViewById(R.id.citypicker)).getChildAt(0);
		// Drags up in 5 px steps from y=500, checking the selection after each move, so the
		// stopping point does not depend on row height.
		int y = 500;
		province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		while (!"上海市".equals(province.getSelectedText())) {
			province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y -= 5, 0));
		}
		province.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
		click(popup.findViewById(R.id.ok));
		click(form, R.id.tv_address_btn);
	}

	/** How many data rows a list holds, its header and footer rows aside. */
	public int rows(android.widget.ListView list) {
		android.widget.ListAdapter adapter = list.getAdapter();
		// A list with headers or footers wraps its adapter; unwrapping it counts only the data
		// rows, and a list with no adapter counts as 0.
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	public void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public String text(Activity screen, int id) {
		// Casts the found view to TextView; an id of another view type throws ClassCastException.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Lets the main thread run for that many milliseconds of its time. */
	public void idle(long millis) {
		// Advances the paused looper's clock by millis and runs whatever falls due; no real time
		// passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main thread until the condition holds, as replies from the backend arrive. */
	public void await(BooleanSupplier condition) throws InterruptedException {
		// Real time caps the wait at 10 s, while each pass also moves the looper on 100 ms, so
		// both delayed posts and background replies make progress.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			// Checked only before a retry, so a condition that already holds returns at once.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			idle(100);
		}
	}

	/** The object a WebView's page reaches under that name. */
	public Object bridge(android.webkit.WebView webView, String name) {
		return shadowOf(webView).getJavascriptInterface(name);
	}

	/** Calls a bridge method as the page's script does. */
	public Object call(Object bridge, String method, Object... args) throws Exception {
		// Matches by name and argument count only and invokes the first public method that fits.
		for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				// Needed because a public method declared in a non-public class cannot be invoked
				// reflectively without it.
				m.setAccessible(true);
				Object result = m.invoke(bridge, args);
				idle(100);
				return result;
			}
		}
		throw new NoSuchMethodException(method);
	}

	/** The data a stand-in's web page hands its bridge ("var page = {...}"), fetched as the WebView would. */
	public org.json.JSONObject page(String url) throws Exception {
		java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		String html = new String(conn.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		// Without DOTALL the dot stops at line ends, and the lazy match takes the first brace
		// group ending right before </script>, so the object must sit on one line.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("var page = (\\{.*?\\});</script>").matcher(html);
		// The whole HTML is the failure message, so a missing match shows what was served.
		assertTrue(html, m.find());
		return new org.json.JSONObject(m.group(1));
	}

	/** The view of that id in the dialog shown last. */
	public View dialogView(int id) {
		// Requires a dialog to have been shown; returns null for an id that dialog lacks.
		return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Waits for the toast that the screen shows. */
	public void awaitToast(String text) throws InterruptedException {
		// Only the most recent toast counts, so the expected text must be the last toast shown.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until `from` starts a screen of that class, and opens it. */
	public <T extends Activity> T awaitNext(Activity from, Class<T> type) throws InterruptedException {
		// peek leaves the intent queued, so next can then take it and check its class.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, type);
	}
}
