/*
 * Boots the app end to end under Robolectric with native graphics. It starts the local backend and
 * launches the activity the package manager names as launcher. It then lets each screen run,
 * follows any activity that screen starts, and stops at the first screen that starts none. That
 * screen's decor view is drawn to a bitmap and written to target/screen.png.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

/**
 * Starts the app as the device would: the backend stand-in, then the manifest's launcher
 * activity; follows the screens it opens and saves the one it settles on as target/screen.png.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Backend backend = Backend.startLocal();
		// The manifest of package com.mivavel must declare a launcher activity; without one,
		// getLaunchIntentForPackage returns null and the next line throws.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mivavel");
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		for (Intent next; (next = settle(screen)) != null;) {
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("reached " + screen.getClass().getName() + ", saved target/screen.png");
		backend.stop();
	}

	/** Runs the screen for five seconds of its time; returns the screen it opened, if any. */
	private Intent settle(Activity screen) throws InterruptedException {
		// 50 rounds of 100 ms give the five seconds of looper time. The 20 ms real sleep in each
		// round gives other threads, such as HTTP calls to the backend, wall-clock time to post
		// their results before the next idle.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return shadowOf(screen).getNextStartedActivity();
	}
}
