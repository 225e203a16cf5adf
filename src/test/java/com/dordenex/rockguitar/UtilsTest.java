/*
 * Tests the helper classes one at a time, with a Device started for the assets and graphics they
 * need. Time formatting, CustomTimer's tick spacing and its end when a task runs too long, folder
 * listing, touch mapping into the 800x480 space, background tiling, texture and button helpers, a
 * colour constant, and log levels are each checked by worked values.
 */
package com.dordenex.rockguitar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dordenex.rockguitar.utils.Background;
import com.dordenex.rockguitar.utils.Colors;
import com.dordenex.rockguitar.utils.CustomTimer;
import com.dordenex.rockguitar.utils.Helper;
import com.dordenex.rockguitar.utils.Log;
import com.dordenex.rockguitar.utils.ResourceMap;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private final Device device = new Device();

	@Test
	public void timeToStrGivesTheZeroPaddedSeconds() {
		// 125 seconds is 2:05, so the result is 05. 70 seconds is 1:10, so the result is 10.
		assertEquals("05", TimeToStr.secondsToString(125));
		assertEquals("10", TimeToStr.secondsToString(70));
	}

	/**
	 * Schedules a task that records the time and then sleeps taskMillis, passing bpm to schedule.
	 * After runMillis the timer is stopped and the tick times are returned.
	 */
	private List<Long> ticks(int bpm, final long taskMillis, long runMillis) throws InterruptedException {
		final List<Long> ticks = new ArrayList<Long>();
		CustomTimer timer = new CustomTimer();
		timer.start();
		timer.schedule(new TimerTask() {
			public void run() {
				ticks.add(System.currentTimeMillis());
				try {
					Thread.sleep(taskMillis);
				} catch (InterruptedException e) {
				}
			}
		}, bpm);
		Thread.sleep(runMillis);
		timer.stop();
		return ticks;
	}

	@Test
	public void customTimerTicksTwicePerBeat() throws Exception {
		// At 300 bpm a beat is 200 ms, and two ticks per beat give 100 ms between ticks. Over 650
		// ms, between 4 and 8 ticks are allowed.
		List<Long> ticks = ticks(300, 20, 650);
		assertTrue(ticks.size() >= 4 && ticks.size() <= 8);
		// the task's own 20 ms are taken out of the wait: a tick every 100 ms
		assertEquals(100, (ticks.get(ticks.size() - 1) - ticks.get(0)) / (ticks.size() - 1), 25);
	}

	@Test
	public void customTimerEndsWhenTheTaskOutlastsTheInterval() throws Exception {
		// A 150 ms task is longer than the 100 ms interval, so only one tick happens.
		assertEquals(1, ticks(300, 150, 500).size());
	}

	@Test
	public void resourceMapMapsEachFolderToItsEntries() {
		ObjectMap<String, String[]> map = ResourceMap.mapFoldersAndContents("inst");
		// inst holds two folders of twelve entries each. This relies on AssetManagerShadow listing
		// folder entries the way a device does.
		assertEquals(2, map.size);
		assertEquals(12, map.get("Treble").length);
		assertEquals(12, map.get("Bass").length);
	}

	@Test
	public void touchMapsTheLastTouchIntoTheVirtualSpace() {
		device.down(400, 100);
		Touch touch = new Touch(400, 240);
		// The virtual space is half the 800x480 display, so x 400 becomes 200.
		assertEquals(200, touch.getX(0), 1e-4f);
		// y is flipped and halved: (480 - 100) / 2 = 190.
		assertEquals(190, touch.getY(0), 1e-4f);
		// The rectangle from 190 to 200 in x and 180 to 190 in y contains the point (200, 190) on
		// its corner, so the edges count. Starting at 201 leaves it out.
		assertTrue(touch.collision(190, 180, 10, 10));
		assertFalse(touch.collision(201, 180, 10, 10));
	}

	@Test
	public void backgroundTilesTheEdgesAndThePanels() {
		TextureRegion tile = Helper.createTextureRegion("bg.png", 0, 0, 2, 2);
		Stage stage = new Stage(new StretchViewport(800, 480));
		Background.draw(tile, stage);
		// The edge tiles give 52 actors, and the last one sits at (800, 448).
		assertEquals(52, stage.getActors().size);
		assertEquals(448, stage.getActors().get(51).getY(), 0);
		assertEquals(800, stage.getActors().get(51).getX(), 0);
		Background.drawPanel(tile, stage);
		// drawPanel adds 78 more actors, and the last one starts 32 pixels left of 786.
		assertEquals(52 + 78, stage.getActors().size);
		assertEquals(786, stage.getActors().peek().getX() + 32, 0);
	}

	@Test
	public void helperLoadsOwnTexturesAndMakesPressAndSwitchButtons() {
		TextureRegion up = Helper.createTextureRegion("btplayer.png", 0, 0, 30, 30);
		TextureRegion down = Helper.createTextureRegion("btplayer.png", 30, 0, 30, 30);
		// Two regions of the same file get different Texture objects, so each call loads its own
		// texture.
		assertNotSame(up.getTexture(), down.getTexture());
		Button press = Helper.createButton("press", up, down, 5, 6);
		Button toggle = Helper.createSwitchButton("switch", up, down, 5, 6);
		assertEquals("press", press.getName());
		assertEquals(5, press.getX(), 0);
		// A press button sets only the down image, and a switch button sets only the checked
		// image.
		assertTrue(press.getStyle().down != null && press.getStyle().checked == null);
		assertTrue(toggle.getStyle().checked != null && toggle.getStyle().down == null);
		assertEquals(188 / 255f, Colors.blue.b, 0);
		// An image made from the whole file is 180 wide.
		assertEquals(180, Helper.createImage("btplayer.png", 0, 0).getWidth(), 0);
	}

	@Test
	public void logInfoAlwaysAndDebugOnlyAtDebugLevel() {
		ShadowLog.clear();
		// Log.i logs its number's text even at the default level, while Log.d stays hidden until
		// the level is LOG_DEBUG.
		Log.i("tag", 3);
		Log.d("tag", "hidden");
		assertEquals(1, ShadowLog.getLogsForTag("tag").size());
		assertEquals("3", ShadowLog.getLogsForTag("tag").get(0).msg);
		Gdx.app.setLogLevel(Application.LOG_DEBUG);
		Log.d("tag", "shown");
		assertEquals("shown", ShadowLog.getLogsForTag("tag").get(1).msg);
	}
}
