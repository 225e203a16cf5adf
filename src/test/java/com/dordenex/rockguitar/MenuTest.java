/*
 * Uses the menu the way a player would, by tapping controls found by their text through GameTest.
 * Each test checks one effect: what shows on screen, what is saved to the preferences, what
 * reaches the device (streams, vibration, toasts, intents, media players), or that touches play
 * nothing while the menu or the tips window is open.
 */
package com.dordenex.rockguitar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class MenuTest extends GameTest {
	@Test
	public void theMenuOpensAndClosesWithTheFade() {
		start();
		Table table = field(game, "table");
		// Twenty-five frames pass before each toggle, and the test expects fade above .9 after
		// both the open and the close.
		device.frames(25);
		tap("Menu");
		assertTrue(table.isVisible());
		assertTrue(game.fade > .9f);
		device.frames(25);
		tap("Back");
		assertFalse(table.isVisible());
		assertTrue(game.fade > .9f);
	}

	@Test
	public void vibrateOffStopsTheVibration() {
		start();
		tap("Menu");
		tap("Vibrate");
		tap("Back");
		tapString(1, 500);
		// One stream proves the note still plays. Only the vibration is switched off.
		assertEquals(1, device.streams().size());
		assertEquals(0, device.vibration());
	}

	@Test
	public void showTipsIsSaved() {
		start();
		tap("Menu");
		tap("Show tips");
		assertFalse(prefs().getBoolean("tips", true));
	}

	@Test
	public void theTipsWindowShowsAtLaunchAndOnShowTipAndBlocksNotes() {
		launch();
		Group tips = field(game, "groupTips");
		assertTrue(tips.isVisible());
		tapString(1, 500);
		// While the tips window is visible, a tap on a string makes no stream at all.
		assertEquals(0, device.streams().size());
		tap("Close");
		assertFalse(tips.isVisible());
		tap("Menu");
		tap("Show tip");
		assertTrue(tips.isVisible());
		String[] all = field(game, "tips");
		// Child 1 of the tips group is read as the tip's label. Its text only has to be one of the
		// tips array, so the tip chosen can vary from run to run.
		Label tip = (Label) tips.getChildren().get(1);
		assertTrue(Arrays.asList(all).contains(tip.getText().toString()));
	}

	@Test
	public void whileTheMenuShowsTouchesPlayNoNote() {
		start();
		tap("Menu");
		// A touch on the neck area while the menu is open must play no note.
		device.tap(400, 60);
		assertEquals(0, device.streams().size());
	}

	/**
	 * Sliders have no text to find them by, so each one is found by its maximum: 20 for bend, 2.5
	 * for neck scale. The search goes only one group deep inside the menu table and throws if
	 * nothing matches.
	 */
	private Slider slider(float max) {
		for (Actor cell : ((Table) field(game, "table")).getChildren())
			if (cell instanceof Group)
				for (Actor actor : ((Group) cell).getChildren())
					if (actor instanceof Slider && ((Slider) actor).getMaxValue() == max)
						return (Slider) actor;
		throw new AssertionError("no slider up to " + max);
	}

	/**
	 * Taps at fraction at of the slider's width, halfway up. For example, .8 on the bend slider
	 * (maximum 20) must move its value above 10.
	 */
	private void tapSlider(Slider slider, float at) {
		Vector2 v = screen(slider, at, .5f);
		device.tap(v.x, v.y);
	}

	@Test
	public void theBendSliderIsSaved() {
		start();
		tap("Menu");
		Slider bend = slider(20);
		tapSlider(bend, .8f);
		assertTrue(bend.getValue() > 10);
		assertEquals(bend.getValue(), prefs().getFloat("bendVal", 0), 0);
	}

	@Test
	public void neckScalingMovesTheNeckTheStringsAndTheirTouchRowsTogether() throws Exception {
		start();
		tap("Menu");
		Slider scale = slider(2.5f);
		tapSlider(scale, .5f);
		float density = scale.getValue();
		// A tap at the middle of the scale slider must give about 1.5, and that exact value must
		// be saved as scaleVal.
		assertEquals(1.5f, density, .11f);
		assertEquals(density, prefs().getFloat("scaleVal", 0), 0);
		tap("Back");
		Image neck = field(game, "fretboard1");
		// the low E lies 20 neck units above the neck's bottom edge
		assertEquals(neck.getY() * density + 20 * density, string(0).yPos, 2);
		String[] notes = { "E", "A", "D", "G", "B", "hiE" };
		for (int i = 0; i < 6; i++) {
			// Scaling can push a string below the display, and such a string cannot be tapped.
			if (string(i).yPos < 0)
				continue;
			tapString(i, 100);
			// At x 100 each string is open, so it plays at rate 1.
			assertPlays("inst/Treble/" + notes[i] + ".ogg", 1);
		}
	}

	@Test
	public void theHelpButtonShowsAToast() {
		start();
		tap("Menu");
		// The button's text has spaces around it, and find matches the text exactly.
		tap("  ?  ");
		assertEquals("The higher the bend value the harder you will have to shake the phone to achieve a bend",
				device.toast());
	}

	@Test
	public void theBackingTracksChangeWithinTheListAndPlayLooping() throws Exception {
		start();
		tap("Menu");
		Label name = (Label) find("funk1");
		// Rewind on the first track leaves it at funk1. In the same way, forward on the last track
		// leaves rocknroll (checked after the loop).
		tap("rewind");
		assertEquals("funk1", name.getText().toString());
		String[] played = new String[9];
		for (int i = 0; i < 9; i++) {
			played[i] = name.getText().toString();
			tap("play");
			MediaPlayer player = device.players.get(device.players.size() - 1);
			assertTrue(player.isPlaying());
			assertTrue(player.isLooping());
			// Device names each data source by the asset's offset in the package, so comparing
			// offsets shows which track file the newest MediaPlayer opened.
			assertEquals(DataSource.toDataSource(String.valueOf(device.offsetOf(played[i] + ".ogg"))),
					Shadows.shadowOf(player).getDataSource());
			tap("play");
			assertFalse(player.isPlaying());
			// The second tap stops the player. END is the shadow's state after the player is
			// released.
			assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(player).getState());
			tap("forward");
		}
		assertArrayEquals(new String[] { "funk1", "funk2", "grunge", "hardrock", "metal1", "metal2", "punk", "rock",
				"rocknroll" }, played);
		assertEquals("rocknroll", name.getText().toString());
	}

	@Test
	public void onlineHelpAndMoreAppsOpenTheirPages() {
		start();
		tap("Menu");
		tap("Online help");
		Intent help = device.startedIntent();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		// Only the intent's action, host and scheme are checked, not the full address.
		assertEquals("www.rockhelp.example", help.getData().getHost());
		tap("More free apps!");
		Intent apps = device.startedIntent();
		assertEquals(Intent.ACTION_VIEW, apps.getAction());
		assertEquals("market", apps.getData().getScheme());
	}
}
