package com.dordenex.rockguitar;

/**
 * Platform sound bridge. GString names samples "inst/<mode>/<note>" and "inst/<mode>/r<note>".
 */
public interface SoundInterface {
	public void startRecord();
	public void stopRecord();
	public void playSound(String soundName);
	public void stopSound(String soundName);
	public void playSound(String soundName, float volume, float pan, float rate);
	public void setRate(String soundName, float rate);
	public void addKit(String kit);
	public void setKit(String myKit);
	public void playSound(String soundName, float operator);
	public void toast(String text);
	public void sendFloat(float[] emptySignal);
}
