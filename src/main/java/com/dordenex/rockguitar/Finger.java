/*
 * Per-pointer touch state: position, bend start y and flags.
 */
package com.dordenex.rockguitar;

public class Finger {
	public int x;
	public int y;
	public int startY;
	public boolean touched;
	public boolean bending;
	public Finger(){
		touched = false;
		bending = false;
	}
}
