/*
 * Connects the libGDX game to Android. onCreate builds a SoundPoolPlayer before initialize starts
 * Startup, so the player already exists when the game, handed this activity as its SoundInterface,
 * begins to reach it. The play, stop, rate and kit methods pass their arguments unchanged to that
 * one player. The help and more-apps methods start view intents, and toast moves its work onto the
 * UI thread.
 */
package com.dordenex.rockguitar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * Android start: runs Startup and plays its sounds through a SoundPoolPlayer.
 */
public class MainActivity extends AndroidApplication implements SoundInterface {
	private SoundPoolPlayer soundPoolPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires super.onCreate to run before the activity does anything else.
		super.onCreate(savedInstanceState);
		soundPoolPlayer = new SoundPoolPlayer(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// bends read the accelerometer
		config.useAccelerometer = true;
		// The game gets this activity itself, so each sound or toast call it makes comes back
		// through the methods below.
		initialize(new Startup(this), config);
	}

	// Opens the online help page.
	public void openHelp() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.rockhelp.example")));
	}

	// Opens the store's list of the studio's other apps.
	public void openMoreApps() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio")));
	}

	public void playSound(String soundName) {
		soundPoolPlayer.playSound(soundName);
	}

	public void stopSound(String soundName) {
		soundPoolPlayer.stopSound(soundName);
	}

	public void playSound(String soundName, float volume, float pan, float rate) {
		soundPoolPlayer.playSound(soundName, volume, pan, rate);
	}

	public void setRate(String soundName, float rate) {
		soundPoolPlayer.setRate(soundName, rate);
	}

	public void addKit(String kit) {
		soundPoolPlayer.addKit(kit);
	}

	public void setKit(String kit) {
		soundPoolPlayer.setKit(kit);
	}

	public void playSound(String soundName, float volume) {
		soundPoolPlayer.playSound(soundName, volume);
	}

	// The game calls this from the GL thread.
	public void toast(final String text) {
		// runOnUiThread posts the Runnable to the main thread, where Android widgets such as Toast
		// must be created and shown.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void sendFloat(float[] emptySignal) {
	}
}
