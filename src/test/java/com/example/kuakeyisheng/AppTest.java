/*
 * Base for Robolectric tests. startBackend launches the server program in a child JVM on a free
 * port and records its address in a system property. The helpers start screens with string extras,
 * follow the screen a click opened, and pump the main looper until background work shows its
 * result. They also read texts from views and list rows, and enterMemberArea stores a logged-in
 * user through LoginDB before starting MemberActivity.
 */
package com.example.kuakeyisheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.kuakeyisheng.activity.ui.MemberActivity;
import com.example.kuakeyisheng.utile.LoginDB;
import com.example.kuakeyisheng.view.User;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the backend stand-in (stubs/QuarkServer.java) on a free local port and points Contants
 * at it; each test class runs in its own JVM, so each gets the seed data afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		// The property marks a server already started in this JVM, so any later test class in the
		// same JVM reuses it.
		if (System.getProperty("kuakeyisheng.server") != null) {
			return;
		}
		int port;
		// Port 0 lets the system pick a free port; the socket is closed at once so the child
		// process can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// The java launcher runs a single source file directly. stderr is merged into stdout so
		// the line read below can come from either stream.
		final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/QuarkServer.java",
				String.valueOf(port)).redirectErrorStream(true).start();
		// The child process is destroyed when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Blocks until the server prints its first line, which is taken as the sign that it is
		// ready.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		System.setProperty("kuakeyisheng.server", "http://127.0.0.1:" + port + "/quark/");
	}

	protected static <T extends Activity> T start(Class<T> cls, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		// Extras come as key, value pairs; for example ("idp", "2") becomes idp=2, and an odd
		// count throws on the missing value.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// setup() drives the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The screen that from opened last, which must be a cls; it is started as the app would. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Takes the next recorded start off the queue, so a second call returns the screen opened
		// after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The class name of the screen that from opened last. */
	protected static String opened(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** Runs the main looper until the background work has shown its result. */
	protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 50 ms, about 10 seconds, before the final assert fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	protected static void waitForToast(String text) throws InterruptedException {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text a list row shows in its view id. */
	protected static String row(ListAdapter adapter, int position, int id) {
		// A null convertView makes the adapter inflate a fresh row, so earlier rows cannot affect
		// what is read.
		View row = adapter.getView(position, null, null);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The member home, entered as a family that LoginDB holds as logged in (as LoginActivity leaves it). */
	protected static MemberActivity enterMemberArea(String rid) {
		User user = new User();
		// A non-null logeId is what marks this user as logged in.
		user.setLogeId("2");
		user.setRid(rid);
		new LoginDB(RuntimeEnvironment.getApplication()).saveUser(user);
		return start(MemberActivity.class);
	}
}
