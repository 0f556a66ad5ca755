/*
 * Checks under Robolectric that starting the app leaves its singletons ready: the runtime's
 * application is a MyApplication and is the object getInstance returns, LModelManager holds a
 * share SDK and a context, ImageLoader is initialised, and the static mNetWorkState is true.
 */
package com.mivavel.ui.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.dream.application.LModelManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void startsWithShareImageLoaderAndNetworkSetUp() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		// assertSame rather than assertEquals, so getInstance must hand back the very object
		// Robolectric created.
		assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
		assertNotNull(LModelManager.getInstance().getShareSDK());
		assertNotNull(LModelManager.getInstance().getContext());
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(MyApplication.mNetWorkState);
	}
}
