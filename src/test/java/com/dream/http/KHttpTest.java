/*
 * Exercises KHttp against a locally started Backend under Robolectric and checks which callbacks
 * each request fires. recorder() turns every callback into one line in events. waitFor polls that
 * list, sleeping and draining the main looper on each pass so that queued callbacks can run. setUp
 * starts a fresh backend for each test and points the process-wide LModelManager at the new
 * application before any request. The cases cover the logged-out reply posted on EventBus, a JSON
 * post leaving the shared headers alone, the error log, a file download and cache-then-network
 * ordering.
 */
package com.dream.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.pc.ioc.event.EventBus;
import com.dream.base.ShpfKey;
import com.dream.application.LModelManager;
import com.dream.http.wrapper.EntityWrapper;
import com.dream.http.wrapper.ErrorLogEntity;
import com.dream.http.wrapper.LoginOutWrapper;
import com.dream.http.wrapper.LoginWrapper;
import com.dream.util.ShpfUtil;
import com.mivavel.ui.main.UrlKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class KHttpTest {
	private Backend backend;
	/**
	 * Callbacks append here in arrival order, and the tests assert by index, so the order is part
	 * of what is checked.
	 */
	private final List<String> events = new ArrayList<String>();

	/**
	 * Collects every LoginOutWrapper handed to onEvent while it is registered on EventBus.
	 */
	public static class LogoutListener {
		public final List<LoginOutWrapper> seen = new ArrayList<LoginOutWrapper>();

		public void onEvent(LoginOutWrapper event) {
			seen.add(event);
		}
	}

	@Before
	public void setUp() throws Exception {
		backend = Backend.startLocal();
		// The app keeps its context in a process-wide singleton; each test has a new application.
		LModelManager.getInstance().setContext(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/**
	 * Each kind of callback writes its own prefix, and success and cache add the reply code, so
	 * "cache 0" and "success 0" can be told apart.
	 */
	private KCallBack<EntityWrapper> recorder() {
		return new KCallBack<EntityWrapper>() {
			@Override
			public void onkSuccess(EntityWrapper result) {
				events.add("success " + result.getCode());
			}

			@Override
			public void onkCache(EntityWrapper result) {
				events.add("cache " + result.getCode());
			}

			@Override
			public void onFailure(String strMsg) {
				events.add("failure");
			}
		};
	}

	/**
	 * Gives up silently after 10 s of real time; the caller's following get or assert then fails
	 * on the short list.
	 */
	private void waitFor(int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (events.size() < count && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void loggedInElsewhereRepliesPostLogoutInsteadOfSuccess() throws Exception {
		// The account's current token differs from the one saved below, so the saved login is out
		// of date on the backend.
		Store.Account account = new Store.Account("u1", "token-of-the-other-device", "小明");
		backend.store.accounts.put(account.userId, account);
		LoginWrapper login = new LoginWrapper();
		login.setOpenid("u1");
		login.setData("stale-token");
		// Saved under the "login" key the same way App.savedLogin saves a session.
		ShpfUtil.setObject("login", login);
		LogoutListener listener = new LogoutListener();
		EventBus.getDefault().register(listener);
		// The finally block unregisters the listener even if the wait throws, so it cannot outlive
		// this test.
		try {
			new KHttp(false).urlGet(UrlKey.Update, new KParams("clientOS", "android"), EntityWrapper.class, recorder());
			long end = System.currentTimeMillis() + 10000;
			// Polls the listener rather than events, because this reply is expected to reach no
			// KCallBack at all.
			while (listener.seen.isEmpty() && System.currentTimeMillis() < end) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} finally {
			EventBus.getDefault().unregister(listener);
		}
		assertEquals(1, listener.seen.size());
		assertTrue(listener.seen.get(0).isLoginout());
		// No callback ran: the out-of-date session produced only the EventBus post.
		assertTrue(events.isEmpty());
	}

	@Test
	public void aJsonPostLeavesTheSharedHeadersForLaterRequests() throws Exception {
		HttpConfig config = new HttpConfig();
		// The config is held in a local so its header map can be inspected once the request is
		// done.
		new KHttp(config).urlPostJSON(UrlKey.Update, new KParams("clientOS", "android"), EntityWrapper.class, recorder());
		waitFor(1);
		assertEquals("success 0", events.get(0));
		// The Content-Type used by the JSON post must not remain in the config's headers that
		// later requests share.
		assertFalse(config.getHeader().containsKey("Content-Type"));
	}

	@Test
	public void failedRequestIsKeptInTheErrorLog() throws Exception {
		// A path the backend has no route for, so the request is expected to fail.
		String url = UrlKey.Update + "/missing";
		new KHttp(false).urlGet(url, EntityWrapper.class, recorder());
		waitFor(1);
		assertEquals("failure", events.get(0));
		// The log comes back from ShpfUtil needing an unchecked cast; exactly one entry, carrying
		// the failed URL, is expected.
		@SuppressWarnings("unchecked")
		ArrayList<ErrorLogEntity> log = (ArrayList<ErrorLogEntity>) ShpfUtil.getObject(ShpfKey.errorlog);
		assertEquals(1, log.size());
		assertEquals(url, log.get(0).getApiUrl());
	}

	@Test
	public void downloadSavesTheReplyIntoTheFile() throws Exception {
		// Target file in the application's cache directory; onSuccess records its name, which the
		// assert below compares.
		File save = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.json");
		new KHttp().download(UrlKey.Update, save, new HttpCallBack<File>() {
			@Override
			public boolean IsProgress() {
				return true;
			}

			@Override
			public void onSuccess(File result) {
				events.add("saved " + result.getName());
			}

			@Override
			public void onParseException(String strMsg) {
			}

			@Override
			public void onCache(File result) {
			}

			@Override
			public void onFailure(String strMsg) {
				events.add("failure");
			}

			@Override
			public void onLoading(long count, long current) {
			}
		});
		waitFor(1);
		assertEquals("saved update.json", events.get(0));
		String saved = new String(java.nio.file.Files.readAllBytes(save.toPath()), "UTF-8");
		// The saved text doubles as the failure message, so a mismatch shows what was written.
		assertTrue(saved, saved.contains("\"updateUrl\""));
	}

	@Test
	public void repeatedRequestGetsCachedReplyFirst() throws Exception {
		// The same params object serves both calls, so the second request matches the first
		// exactly.
		KParams params = new KParams("clientOS", "android");
		new KHttp().urlGet(UrlKey.Update, params, EntityWrapper.class, recorder());
		waitFor(1);
		new KHttp().urlGet(UrlKey.Update, params, EntityWrapper.class, recorder());
		// Three events in all: success from the first call, then cache followed by success from
		// the second.
		waitFor(3);
		assertEquals("success 0", events.get(0));
		assertEquals("cache 0", events.get(1));
		assertEquals("success 0", events.get(2));
	}
}
