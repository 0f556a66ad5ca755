/*
 * Starts the app through App, whose start yields a MainActivity, and checks that main_content
 * holds a MainWebFragment and that, after idle(1000), tv_nickname reads 我.
 */
package com.mivavel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivavel.App;
import com.mivavel.R;
import com.mivavel.ui.fragment.MainWebFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	private App app;

	@Before
	public void setUp() throws Exception {
		app = new App();
	}

	@After
	public void tearDown() {
		// @After runs even when an assertion fails, so stop is still called after a failed test.
		app.stop();
	}

	@Test
	public void withoutLoginSplashOpensTheHomePage() throws Exception {
		MainActivity main = app.start();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MainWebFragment);
		app.idle(1000);
		assertEquals("我", app.text(main, R.id.tv_nickname));
	}
}
