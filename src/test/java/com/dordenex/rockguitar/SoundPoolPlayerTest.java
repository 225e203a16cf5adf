/*
 * Drives SoundPoolPlayer through MainActivity's SoundInterface methods, as the game does, and
 * reads the results from SoundPoolShadow. It checks that each kit asset gets a sample. It checks
 * that a play's volume and rate arrive, and that setRate and stopSound act only on the newest
 * stream of a name. A folder that cannot be loaded must leave the samples already loaded in place.
 */
package com.dordenex.rockguitar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;
import device.SoundPoolShadow;

/**
 * The sound engine as the game reaches it, through MainActivity's SoundInterface.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPoolPlayerTest {
	private final Device device = new Device();
	/**
	 * The activity is used through the interface, so every call goes through its forwarding
	 * methods.
	 */
	private final SoundInterface sound = device.activity;

	@Test
	public void kitsLoadEveryAssetAndPlayStopAndRateReachTheNewestStream() throws Exception {
		sound.setKit("inst/Treble");
		sound.addKit("inst/Bass");
		for (String note : LaunchTest.KIT) {
			assertTrue(device.sampleOf("inst/Treble/" + note + ".ogg") > 0);
			assertTrue(device.sampleOf("inst/Bass/" + note + ".ogg") > 0);
		}
		String name = "inst/Bass/G.ogg";
		sound.playSound(name, .5f, .5f, 1.5f);
		assertEquals(device.sampleOf(name), device.lastStream().soundId);
		assertEquals(.5f, device.lastStream().leftVolume, 0);
		assertEquals(1.5f, device.lastStream().rate, 0);
		// Two plays of the same name. The size right after each play is that play's stream id.
		int first = device.streams().size();
		sound.playSound(name, .3f);
		assertEquals(.3f, device.lastStream().leftVolume, 0);
		int newest = device.streams().size();
		sound.setRate(name, 2f);
		sound.stopSound(name);
		assertEquals(2f, SoundPoolShadow.rates.get(newest), 0);
		assertTrue(SoundPoolShadow.stopped.contains(newest));
		// The older stream of the same name gets no rate change and no stop.
		assertFalse(SoundPoolShadow.rates.containsKey(first));
		assertFalse(SoundPoolShadow.stopped.contains(first));
	}

	@Test
	public void aFolderThatCannotBeReadKeepsWhatWasLoaded() throws Exception {
		sound.setKit("inst/Treble");
		// its entries are folders, which no file descriptor opens
		sound.addKit("inst");
		// The Treble samples loaded before the failed kit must still play.
		sound.playSound("inst/Treble/E.ogg");
		assertEquals(device.sampleOf("inst/Treble/E.ogg"), device.lastStream().soundId);
	}
}
