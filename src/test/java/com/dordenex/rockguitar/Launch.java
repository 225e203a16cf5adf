package com.dordenex.rockguitar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool.Playback;

import device.Device;

/**
 * The start, not a test: launches the app on the stand-in device, closes the tips, taps the A string
 * at fret 3 and prints the app's log and what reached the device. Run: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Device device = new Device();
		device.frames(3);
		System.out.println("kit inst/Treble: A.ogg loaded as sample " + device.sampleOf("inst/Treble/A.ogg"));
		device.tap(400, 355);
		device.tap(500, 330);
		for (Playback play : device.streams())
			System.out.println("SoundPool.play sample " + play.soundId + " volume " + play.leftVolume + " rate " + play.rate);
		System.out.println("vibrated " + device.vibration() + " ms");
		System.out.println("toast: " + device.toast() + ", intent: " + device.startedIntent());
	}
}
