package com.garrelin.xygg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.garrelin.xygg.utils.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.AppServer;
import stubs.SelrovelServer;

/**
 * Starts the stub servers once per test JVM (the app server and the Selrovel stand-in) and points the app at them; waits on the app's
 * background tasks and follows the screens it opens.
 */
public final class Servers {

	public static void start() {
		// as LoadingActivity does at every start of the app, on a device with its SD card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		((AppContext) RuntimeEnvironment.getApplication()).setsDPath(Environment.getExternalStorageDirectory() + "/");
		if (System.getProperty("xygg.server") != null) {
			return;
		}
		try {
			System.setProperty("xygg.server", AppServer.start().baseUrl());
			String selrovel = SelrovelServer.start().host();
			System.setProperty("selrovel.oauth.host", selrovel);
			System.setProperty("selrovel.api.host", selrovel);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Taps the platform's button on the login screen and types the account name into the sign-in dialog. */
	public static LoginActivity signIn(String platform, String name) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(platform.equals("qq") ? R.id.qq_button : R.id.weibo_button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return login;
	}

	/** Signs in as the user would and returns the main screen that the login opens. */
	public static MainActivity login(String platform, String name) {
		return next(signIn(platform, name), MainActivity.class);
	}

	/** The first view of that type in the tree. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text each row of the list shows in that view. */
	public static List<String> rows(ListView list, int id) {
		List<String> out = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView t = adapter.getView(i, null, list).findViewById(id);
			if (t != null) out.add(t.getText().toString());
		}
		return out;
	}

	/** Runs the main looper until the condition holds, as the app's tasks answer from worker threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Waits until the activity starts another screen of the given class, then opens that screen. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertNotNull(started[0].getComponent());
		if (!started[0].getComponent().getClassName().equals(type.getName())) {
			fail("opened " + started[0].getComponent().getClassName() + ", not " + type.getName());
		}
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}
}
