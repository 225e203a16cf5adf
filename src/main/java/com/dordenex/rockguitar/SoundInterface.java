/*
 * Platform calls the game needs: sample playback by name with volume, pan and rate, retuning and
 * stopping, kit loading, toasts, help and app links.
 */
package com.dordenex.rockguitar;

public interface SoundInterface {
	public void openMoreApps();
	public void openHelp();
	public void playSound(String soundName);
	public void stopSound(String soundName);
	public void playSound(String soundName, float volume, float pan, float rate);
	public void setRate(String soundName, float rate);
	public void addKit(String kit);
	public void setKit(String kit);
	public void playSound(String soundName, float volume);
	public void toast(String text);
	public void sendFloat(float[] emptySignal);
}
