/*
 * Builds LoadingActivity and, while the current screen is finishing, builds the next activity from
 * the intent that screen started, passing that intent along, until one screen stays open. That
 * screen's decor view is then walked for visible text and drawn into an ARGB bitmap, saved as a
 * PNG; the drawing relies on the native graphics mode set on the class.
 */
package com.garrelin.xygg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the stub servers and launches the app from LoadingActivity,
 * following the screens the app itself opens; prints where it lands and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Servers.start();
		Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// A finishing screen has handed off to another one. The first screen that does not finish
		// ends the loop and is the landing screen.
		while (screen.isFinishing()) {
			// The one-element array and the from copy exist because a lambda can only use
			// effectively final locals: it writes the intent into the array and reads the screen
			// from the copy.
			android.content.Intent[] next = new android.content.Intent[1];
			Activity from = screen;
			// getNextStartedActivity removes the intent it returns, so each hand-off is taken only
			// once.
			Servers.waitFor(() -> (next[0] = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null);
			Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next[0]).setup().get();
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("Reached " + screen.getClass().getSimpleName());
		printTexts(root);
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/start-screen.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file.getAbsolutePath());
	}

	/**
	 * Walks depth-first, parent before children. Buttons are TextViews too, so their labels are
	 * printed as well.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
