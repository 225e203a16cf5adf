/*
 * Plays the neck with taps, drags, several fingers and tilts, then checks the streams that reach
 * SoundPoolShadow: which sample plays, at what rate and volume, and which streams are stopped.
 * Stream ids count from 1, so the number of streams right after a play is that play's id. rate(n)
 * is 2^(n/12), the rate for n semitones. The last tests turn the knobs and flip the tone switch on
 * the controls' stage.
 */
package com.dordenex.rockguitar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

import device.SoundPoolShadow;

public class PlayTest extends GameTest {
	static final String E = "inst/Treble/E.ogg", A = "inst/Treble/A.ogg";

	@Test
	public void aTapOnAStringPlaysItsSampleAtTheFretsRateAndVibrates() throws Exception {
		start();
		tapString(1, 500);
		assertEquals(1, device.streams().size());
		// x 500 on the A string is fret 3, so the rate is 2^(3/12), about 1.189. The defaults give
		// volume .75 and 100 ms of vibration.
		assertPlays(A, rate(3));
		assertEquals(.75f, device.lastStream().leftVolume, 1e-6f);
		assertEquals(100, device.vibration());
	}

	@Test
	public void theFretUnderATouchChangesAtItsEdge() throws Exception {
		start();
		// a touch's position is a pixel exact at best
		tapString(0, 158);
		assertPlays(E, rate(0));
		// The first fret's edge lies between x 158 (still open) and x 161 (fret 1).
		tapString(0, 161);
		assertPlays(E, rate(1));
		tapString(5, 797);
		assertPlays("inst/Treble/hiE.ogg", rate(5));
	}

	@Test
	public void slideHammerOnAndPullOffFollowTheFarthestFinger() throws Exception {
		start();
		float y = stringY(1);
		device.down(500, y);
		int first = device.streams().size();
		// Dragging to 600 moves the same stream to fret 4 instead of starting a new one.
		device.drag(0, 600, y);
		assertEquals(rate(4), SoundPoolShadow.rates.get(first), 1e-4f);
		// A second finger farther up the neck, at fret 5, starts a new stream and stops the first
		// one.
		device.down(720, y);
		assertPlays(A, rate(5));
		assertTrue(SoundPoolShadow.stopped.contains(first));
		int second = device.streams().size();
		// Lifting the farther finger returns the note to the remaining finger's fret 4 on the same
		// stream, which keeps sounding.
		device.up(1);
		assertTrue(string(1).hasPointer(0) && !string(1).hasPointer(1));
		assertEquals(rate(4), SoundPoolShadow.rates.get(second), 1e-4f);
		assertFalse(SoundPoolShadow.stopped.contains(second));
		device.up(0);
		assertTrue(SoundPoolShadow.stopped.contains(second));
	}

	@Test
	public void aFingerBehindTheFarthestPlaysNothing() {
		start();
		device.down(500, stringY(1));
		device.down(300, stringY(1));
		// x 300 is nearer the nut than the finger at 500, so no second stream starts.
		assertEquals(1, device.streams().size());
	}

	@Test
	public void aTiltWhileDraggingBendsUpToTwoSemitonesOver72Pixels() {
		start();
		float y = stringY(1);
		device.down(500, y);
		int stream = device.streams().size();
		device.drag(0, 501, y);
		// A tilt of 15 together with a drag starts the bend.
		device.tilt(0, 0, 15);
		device.drag(0, 502, y);
		assertTrue(string(1).bending);
		device.drag(0, 502, y - 36);
		// The bend is linear in rate. Halfway from fret 3 to fret 5 is 1.1892 + (1.3348 - 1.1892)
		// / 2, about 1.2620, reached 36 pixels up.
		float half = rate(3) + (rate(5) - rate(3)) / 2;
		assertEquals(half, SoundPoolShadow.rates.get(stream), 1e-4f);
		// The drawn string follows the finger, 36 pixels away from its rest position.
		assertEquals(string(1).yPos + 36, string(1).y);
		device.drag(0, 502, y - 72);
		assertEquals(half, SoundPoolShadow.rates.get(stream), 1e-4f);
		device.up(0);
		assertFalse(string(1).bending);
		assertTrue(SoundPoolShadow.stopped.contains(stream));
	}

	@Test
	public void theDefaultBendValueBendsOnATiltAboveFive() {
		start();
		float y = stringY(1);
		device.down(500, y);
		device.drag(0, 501, y);
		// With the default bend value, a tilt of 4 does not start a bend, but a tilt of 10 does.
		device.tilt(0, 0, 4);
		device.drag(0, 502, y);
		assertFalse(string(1).bending);
		device.tilt(0, 0, 10);
		device.drag(0, 503, y);
		assertTrue(string(1).bending);
	}

	@Test
	public void inSlideModeTheSlideFollowsTheFingerAndTheRateFollowsX() {
		start();
		Image slide = field(game, "slide");
		assertFalse(slide.isVisible());
		tap("Slide");
		assertTrue(slide.isVisible());
		float y = stringY(1);
		device.down(100, y);
		int stream = device.streams().size();
		device.drag(0, 150, y);
		assertEquals(50, slide.getX(), 0);
		// In slide mode the rate is 2^((x - 128.88) / 128.88 / 12). For x 150 this is about
		// 1.0095. The slide image sits 100 pixels left of the finger.
		assertEquals((float) Math.pow(2, (150 - 128.88) / 128.88 / 12), SoundPoolShadow.rates.get(stream), 1e-4f);
		device.drag(0, 200, y);
		assertEquals(100, slide.getX(), 0);
		assertEquals((float) Math.pow(2, (200 - 128.88) / 128.88 / 12), SoundPoolShadow.rates.get(stream), 1e-4f);
	}

	@Test
	public void withSweepADragPlaysEachStringItEnters() throws Exception {
		start();
		tap("Menu");
		tap("Sweep");
		tap("Back");
		dragFromTheLowEIntoTheA();
		// With sweep on, entering the A string starts its open note.
		assertPlays(A, rate(0));
	}

	@Test
	public void withoutSweepADragAcrossStringsPlaysNoOther() throws Exception {
		start();
		dragFromTheLowEIntoTheA();
		assertPlays(E, rate(0));
	}

	private void dragFromTheLowEIntoTheA() {
		device.down(100, stringY(0));
		device.drag(0, 100, stringY(1));
	}

	@Test
	public void withLetRingLiftingTheLastFingerLeavesTheNoteSounding() {
		start();
		tap("Menu");
		tap("Let ring");
		tap("Back");
		tapString(1, 500);
		// With let ring on, lifting the last finger leaves the newest stream unstopped.
		assertFalse(SoundPoolShadow.stopped.contains(device.streams().size()));
	}

	@Test
	public void theNeckButtonsScrollByTheFretOffsetsAndShiftTheFrets() throws Exception {
		start();
		Image neck = field(game, "fretboard1");
		tap(">");
		// One tap on > moves the neck 160 pixels left, so x 100 now lands on fret 1. The offsets
		// are not all equal: seven taps reach -798, and one tap back reaches -685.
		assertEquals(-160, neck.getX(), 0);
		tapString(0, 100);
		assertPlays(E, rate(1));
		for (int i = 0; i < 6; i++)
			tap(">");
		assertEquals(-798, neck.getX(), 0);
		tapString(0, 477);
		assertPlays(E, rate(10));
		// past the last fret
		tapString(0, 478);
		// x 478 lies past the last fret, and the string sounds open.
		assertPlays(E, rate(0));
		tap("<");
		assertEquals(-685, neck.getX(), 0);
	}

	/**
	 * Turns a knob at the bottom of the display by dragging dx pixels sideways, then lifts. The
	 * knob at 434 sets volume and the knob at 304 sets gain.
	 */
	private void turn(float x, float dx) {
		device.down(x, 470);
		device.drag(0, x + dx, 470);
		device.up(0);
	}

	@Test
	public void gainSplitsDryAndReverbAndVolumeSetsTheNoteVolume() throws Exception {
		start();
		turn(434, 66);
		turn(304, 132);
		tapString(1, 500);
		// Gain at the middle plays two streams for one tap: the dry A and the reverb rA, each at
		// .5.
		assertEquals(2, device.streams().size());
		assertEquals(device.sampleOf(A), device.streams().get(0).soundId);
		assertEquals(.5f, device.streams().get(0).leftVolume, 1e-4f);
		assertPlays("inst/Treble/rA.ogg", rate(3));
		assertEquals(.5f, device.lastStream().leftVolume, 1e-4f);
	}

	@Test
	public void gainAtItsLowEndPlaysOnlyTheReverbSample() throws Exception {
		start();
		turn(304, 264);
		tapString(1, 500);
		assertEquals(1, device.streams().size());
		assertPlays("inst/Treble/rA.ogg", rate(3));
		assertEquals(.75f, device.lastStream().leftVolume, 1e-4f);
	}

	@Test
	public void volumeAtZeroPlaysAlmostSilently() {
		start();
		turn(434, -198);
		tapString(1, 500);
		// Volume at zero still plays the note, at .001.
		assertEquals(.001f, device.lastStream().leftVolume, 1e-6f);
	}

	@Test
	public void theToneSwitchLoadsTheBassKitAndBack() throws Exception {
		start();
		// The tone switch loads every Bass sample, and a second tap brings back the Treble kit.
		tap("tone");
		for (String note : LaunchTest.KIT)
			assertTrue(note, device.sampleOf("inst/Bass/" + note + ".ogg") > 0);
		tapString(0, 100);
		assertPlays("inst/Bass/E.ogg", 1);
		tap("tone");
		tapString(0, 100);
		assertPlays(E, 1);
	}

	@Test
	public void touchesBelowTheNeckPlayNothing() {
		start();
		// A touch below the neck starts no stream.
		device.tap(695, 470);
		assertEquals(0, device.streams().size());
	}
}
