/*
 * Robolectric tests of the app's start, with graphics rendered natively so the home screen can be
 * drawn into a PNG. The first test marks the lead pages as seen and follows the splash into
 * MainActivity. It waits for the weather and posters loaded from TestServer, then prints the
 * screen's texts and saves a screenshot. The second test leaves the preference unset and expects
 * the lead pages next.
 */
package com.galnovik.whh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.galnovik.TestServer;
import com.galnovik.Ui;
import com.galnovik.uikit.GalnovikFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README: mvn test -Dtest=StartTest): the launcher, through the splash, into the home tab
 * filled from the server; prints what it shows and saves a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void splashGoesToTheHomeTabFilledFromTheServer() throws Exception {
		TestServer.start();
		// Without "first" set to false in the "splash" preferences, the splash goes to the lead
		// pages instead, as the second test shows.
		RuntimeEnvironment.getApplication().getSharedPreferences("splash", 0).edit().putBoolean("first", false).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Ui.waitFor(() -> splash.isFinishing());
		final MainActivity main = Ui.next(splash, MainActivity.class);
		assertEquals(100, main.getIntent().getIntExtra("status", 0));
		final TextView weather = (TextView) main.findViewById(R.id.home_view_weather_text);
		final GalnovikFlipper posters = (GalnovikFlipper) main.findViewById(R.id.home_view_flipper);
		// The weather text and the poster adapter both come from the server; waiting for both
		// keeps the screenshot from being half filled.
		Ui.waitFor(() -> weather.getText().length() > 0 && posters.getAdapter() != null);
		assertTrue(posters.getAdapter().getCount() > 1);

		View screen = main.getWindow().getDecorView();
		System.out.println("The home screen shows:\n" + Ui.texts(screen));
		// The bitmap is the size of the decor view, so the whole window is captured; the NATIVE
		// graphics mode is what makes draw produce real pixels.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// FileOutputStream does not create missing directories, so target is made first; for PNG
		// the quality of 100 has no effect.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void firstRunShowsTheLeadPagesFirst() throws Exception {
		TestServer.start();
		// Robolectric gives each test a fresh application, so the "splash" preference is unset
		// here, as on a first run.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Ui.waitFor(() -> splash.isFinishing());
		// Ui.next serves as the check that the splash started LeadActivity.
		Ui.next(splash, LeadActivity.class);
	}
}
