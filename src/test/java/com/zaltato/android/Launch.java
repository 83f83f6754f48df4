/*
 * Logs a driver in through the login screen, waits for the main screen to load its data, and saves
 * each screen as a PNG after printing its visible texts. start drives that flow, and show settles
 * the main looper, prints the view tree through print, then draws the decor view into a bitmap
 * written to target/<ActivityName>.png. print walks the tree depth first.
 */
package com.zaltato.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltato.android.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start; see README. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestBase {

	@Test
	public void start() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		show(login);
		((TextView) login.findViewById(R.id.username)).setText(DRIVER);
		((TextView) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		waitUntil(login::isFinishing);
		// Robolectric does not launch the next screen on its own, so the main activity is built
		// from the intent the login screen started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// Waits until the indicator dots and the total count are filled, so that the picture shows
		// loaded data rather than an empty layout.
		waitUntil(() -> ((ViewGroup) main.findViewById(R.id.lay_circle)).getChildCount() > 0
				&& ((TextView) main.findViewById(R.id.total_count)).length() > 0);
		show(main);
	}

	void show(Activity a) throws Exception {
		// Runs the pending main-thread work first, so that layout has given the decor view a size
		// before it is measured and drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View root = a.getWindow().getDecorView();
		print(root);
		// The size comes from layout; createBitmap throws on a width or height of zero.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/" + a.getClass().getSimpleName() + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	void print(View v) {
		if (v instanceof TextView && v.isShown()) {
			System.out.println(((TextView) v).getText());
		}
		// The instanceof test is part of the loop condition, so a view that is not a group is
		// never cast and has no children to visit.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			print(((ViewGroup) v).getChildAt(i));
		}
	}
}
