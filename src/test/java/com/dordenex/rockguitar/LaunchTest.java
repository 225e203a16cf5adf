/*
 * Checks what a launch leaves behind. The splash shows on the first frame and the fretboard on the
 * second. Every Treble sample is loaded. The default preferences are written, and a saved scale or
 * bend outside its range is replaced and saved again.
 */
package com.dordenex.rockguitar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;

import device.Device;

public class LaunchTest extends GameTest {
	/**
	 * Each kit folder holds these twelve notes: six strings, plus the same six with an r prefix,
	 * which play as the reverb samples.
	 */
	static final String[] KIT = { "E", "A", "D", "G", "B", "hiE", "rE", "rA", "rD", "rG", "rB", "rhiE" };

	@Test
	public void launchShowsTheSplashThenTheFretboardWithTheTrebleKitAndWritesTheDefaults() throws Exception {
		// The Device is built here instead of through launch(), so each of the first two frames
		// can be checked on its own.
		device = new Device();
		Game app = (Game) Gdx.app.getApplicationListener();
		device.frame();
		Splash splash = (Splash) app.getScreen();
		assertTrue(splash.rendered);
		assertEquals(512, ((Texture) field(splash, "banner")).getWidth());
		device.frame();
		assertTrue(app.getScreen() instanceof Fretboard);
		for (String note : KIT)
			assertTrue(note, device.sampleOf("inst/Treble/" + note + ".ogg") > 0);
		assertTrue(prefs().getBoolean("tips", false));
		assertTrue(prefs().getBoolean("firstRun", false));
		assertTrue(prefs().getBoolean("vibrate", false));
		assertEquals(1f, prefs().getFloat("scaleVal", 0), 0);
		assertEquals(10f, prefs().getFloat("bendVal", 0), 0);
	}

	@Test
	public void savedScaleAndBendOutOfRangeFallBackAndAreSaved() {
		// The out-of-range values are saved before the app starts, so the launch must read them,
		// then replace them with 1 and 10.
		prefs().edit().putBoolean("firstRun", true).putFloat("scaleVal", 3f).putFloat("bendVal", 25f).commit();
		start();
		assertEquals(1f, prefs().getFloat("scaleVal", 0), 0);
		assertEquals(1f, game.density, 0);
		assertEquals(10f, prefs().getFloat("bendVal", 0), 0);
		// A saved bend value of 10 shows up as a bendSense of 5.
		assertEquals(5f, (Float) field(game, "bendSense"), 0);
	}
}
