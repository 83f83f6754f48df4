/*
 * Base for the app tests under Robolectric. Before each test it starts a StubServer and stores its
 * URL as the server address that BaseService reads. It also makes binding BaseService return a
 * real service instance's binder, so screens reach the stub over HTTP. Helpers sign a user in
 * through preferences, pump the main looper until a condition holds, and read the status overlay.
 */
package com.zaltato.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltato.android.service.BaseService;
import com.zaltato.android.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stub.StubServer;

/** Starts a fresh StubServer per test, points the app at it and binds the real BaseService. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	public static final String DRIVER = "13800000001", AGENT = "13900000002";
	protected StubServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = new StubServer();
		server.start();
		app = RuntimeEnvironment.getApplication();
		// Same preferences file and key that BaseService.call reads, so every request in the test
		// goes to the stub.
		PrefsHelper.getEditor(app).putString("com.zaltato.server", server.url()).commit();
		BaseService service = Robolectric.setupService(BaseService.class);
		// Any bindService for BaseService now connects to this one instance's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BaseService.class),
				service.onBind(null));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected void signIn(String username) {
		// BaseService adds this name to each request that has no username of its own.
		PrefsHelper.getEditor(app).putString("com.zaltato.username", username).commit();
	}

	/** Runs the main looper until the condition holds, within ten seconds. */
	protected void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Idling the main looper delivers the service's replies, which arrive as main-thread
			// messages; the sleep gives the worker thread and the stub time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The text of the StatusView laid over the screen, or null while it is hidden. */
	protected static String status(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			if (child.getClass().getSimpleName().equals("StatusView")) {
				return child.getVisibility() == View.VISIBLE ? ((TextView) child).getText().toString() : null;
			}
		}
		return null;
	}
}
