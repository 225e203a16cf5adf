/*
 * Game entry point that holds the SoundInterface and, in create(), opens the Splash screen,
 * passing itself so Splash can switch screens. Its own render(float) draws a loading text.
 */
package com.dordenex.rockguitar;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Startup extends Game implements Screen {
	private BitmapFont font;
	private Splash splash;
	private SpriteBatch spriteBatch;
	private SoundInterface handler;

	public Startup(SoundInterface handler){
		super();
		this.handler = handler;
	}
	@Override
	public void create() {
		splash = new Splash(this, handler);
		setScreen(splash);
	}

	@Override
    public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		spriteBatch.begin();
		font.draw(spriteBatch, "Loading...", 100, 100);
		spriteBatch.end();
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void show() {
		
	}
	
	
}
