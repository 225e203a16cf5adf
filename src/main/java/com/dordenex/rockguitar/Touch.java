/*
 * Converts the current pointer position into a virtual width by height space with y pointing up,
 * and tests it against rectangles.
 */
package com.dordenex.rockguitar;

import com.badlogic.gdx.Gdx;

public class Touch {
	private float x, y;
	private float sx;
	private float sy;
	private int width;
	private int height;
	
	public Touch(int width, int height){
		sx = Gdx.graphics.getWidth() / (float)width;
		sy = Gdx.graphics.getHeight() / (float)height;
		this.width = width;
		this.height = height;
	}
	public float getX(float offset){
		// Divides by the screen-to-virtual scale: on a 1600-wide screen with width 800, raw x 400
		// and offset 0 give 200.
		return (Gdx.input.getX() - offset) / (Gdx.graphics.getWidth() / (float) width);
	}
	public float getY(float offset){
		return (Gdx.graphics.getHeight() - Gdx.input.getY() - offset) / (Gdx.graphics.getHeight() / (float) height);
	}
	public boolean collision(float x1, float y1, int width, int height){
		boolean returnValue = false;
		x = Gdx.input.getX() / sx; 
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) / sy;
		
		if(x >= x1 && x <= x1 + width  && y >= y1 && y <= y1 + height)
			returnValue = true;
		return returnValue;
	}
}
