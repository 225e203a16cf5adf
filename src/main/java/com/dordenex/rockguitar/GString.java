/*
 * Models one guitar string: maps touch x to a fret, tracks finger pointers, plays and retunes note
 * samples through SoundInterface, and draws itself as curves bent toward the touch point. A touch
 * enters through playNote(x, pointer, h), which records the finger and sounds only when it holds
 * the highest fret; slides retune the running streams with setRate, and a bend needs registerBend
 * before playBend. Every note uses two sample names, plain and "r"-prefixed, weighted by volrev.
 * On release the unRegisterPointer methods move the pitch to the next highest finger, or stop.
 */
package com.dordenex.rockguitar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.ObjectMap;

public class GString {
	protected int[] frets;
	protected int yPos;
	protected int yPos2;
	protected int y;
	protected int thickness;
	protected int x;
	protected String note;
	protected boolean canBend;
	/**
	 * Finger state keyed by pointer index; methods look keys up directly, so pointer indexes must
	 * lie within the created slots.
	 */
	private ObjectMap<Integer, Finger> fingers;
	protected float density;
	private int offset;
	private float vol;
	protected boolean bending;
	protected int width;
	protected int reverb;
	protected float globalVol;
	/**
	 * Weight of the plain sample; the "r" sample gets 1 - volrev.
	 */
	protected float volrev;
	/**
	 * Index of the finger holding the highest fret, set by getMaxPointer and playNote.
	 */
	protected int maxPointer;
	private String mode;
	private boolean vibrate;
	protected boolean playing;

	public GString(int yPos){
		density = 1.3000001f;
		// x positions where each fret begins
		frets = new int[]{0, 160, 303, 438, 565, 685, 798, 905, 1005, 1101, 1191, 1276};
		fingers = new ObjectMap<Integer, Finger>();
		this.yPos = yPos;
		thickness = 3;
		canBend = true;
		bending = false;
		width = Gdx.graphics.getWidth();
		offset = 36;
		vol = 0.75f;
		vibrate = true;
		mode = "Treble";
		volrev = 1;
		globalVol = 1;
	}
	public void setReverb(float vol){
		this.volrev = vol;
	}
	public void setVolume(float vol){
		if(vol == 0)
			vol = 0.001f;
		this.vol = vol;
	}
	public void setVibrate(boolean vibrate){
		this.vibrate = vibrate;
	}
	public void setMode(String mode){
		this.mode = mode;
	}
	public void setY(int y){
		this.y = y;
	}
	public void setX(int x){
		this.x = x;
	}
	public void set(int x, int y){
		this.x = x;
		this.y = y;
	}
	public void setCanBend(boolean canBend){
		this.canBend = canBend;
	}
	public void reset(){
		y = yPos;
		canBend = false;
	}
	/**
	 * Each curve runs from (0, row) to (width, row) with control points at height y around fixedX,
	 * so the string sags toward the bend point. The parameter offset shadows the field.
	 */
	public void draw(ShapeRenderer renderer, int offset){
		int fixedX = x - offset;
		if (bending)
			renderer.setColor(1, 0, 0, 1);
		else 
			renderer.setColor(0.7f, 0.7f, 0.7f, 1);
		// thickness picks the one-pixel rows: -1 to +1 always, then +2 above 3, -2 above 4, +3
		// above 5 and -3 above 6, so 7 gives seven rows.
		if(thickness > 6){
			renderer.identity();
			renderer.curve(0, yPos - 3, fixedX - 100,y - 3, fixedX + 100,y - 3, width, yPos - 3, 20);}
		if(thickness > 4){
			renderer.identity();
			renderer.curve(0, yPos - 2, fixedX - 100,y - 2, fixedX + 100,y - 2, width, yPos - 2, 20);}
		renderer.identity();
		renderer.curve(0, yPos - 1, fixedX - 100,y - 1, fixedX + 100,y - 1, width, yPos - 1, 20);
		renderer.identity();
		renderer.curve(0, yPos, fixedX - 100,y, fixedX + 100,y, width, yPos, 20);
		renderer.identity();
		renderer.curve(0,yPos + 1,fixedX - 100,y + 1, fixedX+100, y + 1, width, yPos + 1, 20);
		if (thickness > 3){
			renderer.identity();
			renderer.curve(0,yPos + 2,fixedX - 100,y + 2, fixedX+100, y + 2, width, yPos + 2, 20);}
		if (thickness > 5){
			renderer.identity();
			renderer.curve(0,yPos + 3,fixedX-100,y + 3, fixedX+100, y + 3, width, yPos + 3, 20);
		}
		// Two translucent rows on the lower-y side; thicknesses outside 3 to 7 get none.
		renderer.setColor(0.5f, .5f, .5f, .2f);
		switch(thickness){
		case 7:
			
			renderer.identity();
			renderer.curve(0, yPos - 4, fixedX - 100,y - 4, fixedX + 100,y - 4, width, yPos - 4, 20);
			renderer.identity();
			renderer.curve(0, yPos - 5, fixedX - 100,y - 5, fixedX + 100,y - 5, width, yPos - 5, 20);
			break;
		case 5: case 6:
			
			renderer.identity();
			renderer.curve(0, yPos - 3, fixedX - 100,y - 3, fixedX + 100,y - 3, width, yPos - 3, 20);
			renderer.identity();
			renderer.curve(0, yPos - 4, fixedX - 100,y - 4, fixedX + 100,y - 4, width, yPos - 4, 20);
			break;
		case 3: case 4:

			renderer.identity();
			renderer.curve(0, yPos - 2, fixedX - 100,y - 2, fixedX + 100,y - 2, width, yPos - 2, 20);
			renderer.identity();
			renderer.curve(0, yPos - 3, fixedX - 100,y - 3, fixedX + 100,y - 3, width, yPos - 3, 20);
			break;
		}
		renderer.setColor(0.5f, 0.5f, 0.5f, 1);
	}
	/**
	 * Accepts y in (yPos - 36, yPos + 36]: with yPos 200, 236 hits and 164 misses.
	 */
	public boolean isTouched(int y) {
		return (y <= yPos + offset && y > yPos - offset);
	}
	public void playNote(int x, SoundInterface handler) {
		playing = true;
		play(getNote(x), x, handler);
		if (vibrate)
			Gdx.input.vibrate(100);
		
	}
	/**
	 * Rate 2^(fret/12) raises one semitone per fret, so fret 5 gives about 1.335; a sample whose
	 * weight is zero isn't played.
	 */
	private void play(float pitch, int x,  SoundInterface h){
		if(volrev != 0)
			h.playSound("inst/" + mode + "/" + note, volrev * vol, .5f, (float) Math.pow(2, pitch/12));
		if(volrev != 1)
			h.playSound("inst/" + mode + "/r" + note, (1-volrev) * vol, .5f, (float) Math.pow(2, pitch/12));
	}
	/**
	 * Sounds only if this finger's fret equals that of the touched finger with the largest x, so a
	 * lower fret under a higher finger stays silent; getMaxPointer also refreshes maxPointer
	 * first.
	 */
	public void playNote(int x, int pointer, SoundInterface h){
		//Make .touched true;
		registerPointer(pointer, x);
		if (getNote(getMaxPointer()) == getNote(x)){
			// Stops the old sound before retriggering when another finger is down or the string is
			// playing.
			for (int i = 0; i < fingers.size; i++){
				if (i != pointer && (fingers.get(i).touched || playing))
					stop(h);
			}
			playNote(x, h);
			maxPointer = pointer;
		}
	}
	/**
	 * Works only while the finger stays under 72 pixels from the startY saved by registerBend;
	 * correctY shifts that travel onto the rest line.
	 */
	public void playBend(int x, int y, float lastY, SoundInterface h) {
		if(yPos + Math.abs(fingers.get(maxPointer).startY - y) < yPos + 72){
			int correctY = (y +(yPos - fingers.get(maxPointer).startY));
			set(x, correctY);
			bending = true;
			h.setRate("inst/" + mode + "/" + note, calculateBend(getNote(x), correctY, lastY));
			h.setRate("inst/" + mode + "/r" + note, calculateBend(getNote(x), correctY, (lastY)));
		}
	}
	
	/**
	 * Linear from the fret's rate to the rate two semitones up across 72 pixels: fret 0 moved 36
	 * pixels gives about 1.061.
	 */
	private float calculateBend(float pitch, float y, float refY){
		return (float) Math.pow(2, pitch/12) + (((float) Math.pow(2, (pitch + 2)/12) - (float) Math.pow(2, pitch/12)) / 72f) * Math.abs(y - refY);
	}
	public void playSlide(int x, SoundInterface h) {
		h.setRate("inst/" + mode + "/" + note,(float) Math.pow(2, getNote(x)/12f));
		h.setRate("inst/" + mode + "/r" + note,(float) Math.pow(2, getNote(x)/12f));
		
	}
	
	/**
	 * Pitch follows x continuously: rate 1 at x = 128.88, one semitone higher for each further
	 * 128.88 pixels.
	 */
	public void playBottleneckSlide(int x, SoundInterface h) {
		h.setRate("inst/" + mode + "/" + note,(float) Math.pow(2, (x - 128.88)/ 128.88 /12));
		h.setRate("inst/" + mode + "/r" + note,(float) Math.pow(2, (x - 128.88)/ 128.88 /12));
		
	}
	public void stop(SoundInterface h){
		h.stopSound("inst/" + mode + "/" + note);
		h.stopSound("inst/" + mode + "/r" + note);

		playing = false;
		bending = false;
	}
	/**
	 * Returns the index i with frets[i] <= x < frets[i+1], so 0 to 10; x 500 gives 3, and x
	 * outside 0..1275 gives 0.
	 */
	private int getNote(int x) {
		for(int i = 0; i < frets.length-1; i++){
			if(x >= frets[i] && x < frets[i+1])
				return i >= 12 ? i - 12 : i;
		
		}
		return 0;
	}
	/**
	 * Compares frets, not raw x; the stored x changes only when the fret does.
	 */
	public boolean noteChanged(int x, int pointer) {
		if (getNote(x) == getNote(fingers.get(pointer).x))
			return false;
		else{
			fingers.get(pointer).x = x;
			return true;
		}
	}
	private void registerPointer(int pointer) {
		fingers.get(pointer).touched = true; 
	}
	public void setPointerX(int pointer, int x){
		fingers.get(pointer).x = x;
	}
	public void registerPointer(int pointer, int x) {
		registerPointer(pointer);
		fingers.get(pointer).x = x;
	}
	/**
	 * If another finger remains, the pitch slides to its fret; otherwise the note keeps ringing.
	 */
	public void unRegisterPointerLetRing(int pointer, SoundInterface h){
		unRegisterPointer(pointer);
		int farthestX = getMaxPointer();
		if(farthestX > 0)
			playSlide(farthestX, h);
	}
	public void unRegisterPointer(int pointer, SoundInterface h) {
		//Make .touched false
		unRegisterPointer(pointer);
		int farthestX = getMaxPointer();
		if(farthestX > 0)
			playSlide(farthestX, h);
		else
			stop(h);
	}
	public void unRegisterPointer(int pointer) {
		//Make .touched false
		fingers.get(pointer).touched = false;
	}
	/**
	 * Ties keep the lowest index; with no touched finger at positive x it returns 0 and maxPointer
	 * keeps its old value.
	 */
	private int getMaxPointer() {
		//Get the largest x of a touched finger and remember that finger as maxPointer
		int pointx = 0;
		for (int i = 0; i < fingers.size; i++){ 
			if (fingers.get(i).touched){
				if (pointx < fingers.get(i).x){
					pointx = fingers.get(i).x;
					maxPointer = i;
				}
			}
		}
		return pointx;
	}
	public void stopAll(SoundInterface h){
		for (int i = 0; i < fingers.size; i++)
			unRegisterPointer(i);
		stop(h);
	}
	public boolean hasPointer(int pointer){
		boolean hasPointer = false;
		for (int i = 0; i < fingers.size; i++)
			if (i == pointer && fingers.get(i).touched){
				hasPointer = true;
				break;
			}
		return hasPointer;
	}
	public boolean hasPointer(){
		boolean hasPointer = false;
		for (int i = 0; i < fingers.size; i++)
			if (fingers.get(i).touched){
				hasPointer = true;
				break;
			}
		return hasPointer;
	}
	public GString(int yPos, int thickness){
		density = 1.3000001f;
		frets = new int[]{0, 160, 303, 438, 565, 685, 798, 905, 1005, 1101, 1191, 1276};
		fingers = new ObjectMap<Integer, Finger>();
		this.yPos = yPos;
		this.thickness = thickness;
		canBend = true;
		bending = false;
		width = Gdx.graphics.getWidth();
		offset = 36;
		vol = 0.75f;
		vibrate = true;
		mode = "Treble";
		volrev = 1;
		globalVol = 1;
	}
	public void unregisterBend(int pointer) {
		fingers.get(pointer).bending = false;
		bending = false;
	}
	/**
	 * Only this constructor sets note and creates finger slots, for pointer indexes 0 to 10.
	 */
	public GString(String note, int yPos, int thickness){
		
		density = 1.3000001f;
		frets = new int[]{0, 160, 303, 438, 565, 685, 798, 905, 1005, 1101, 1191, 1276};
		fingers = new ObjectMap<Integer, Finger>();
		this.yPos = yPos;
		this.thickness = thickness;
		this.note = note;
		canBend = true;
		bending = false;
		width = Gdx.graphics.getWidth();
		offset = 36;
		vol = 0.75f;
		vibrate = true;
		mode = "Treble";
		volrev = 1;
		globalVol = 1;
		for(int i = 0; i < 11; i++){
			fingers.put(i, new Finger());
		}
	}
	public void setBending(boolean bending){
		this.bending = bending;
	}
	/**
	 * Uses maxPointer as playNote left it, storing that finger's start y for playBend.
	 */
	public void registerBend(int y) {
		bending = true;
		canBend = true;
		fingers.get(maxPointer).bending = true;
		fingers.get(maxPointer).startY = y;
	}
}
