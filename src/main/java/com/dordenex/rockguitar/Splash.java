/*
 * Splash screen: show() creates the batch, font and banner texture and computes scale factors
 * against an 800 by 480 layout, render() draws the banner and credit text, and on the second frame
 * replaces itself with a new Fretboard. hide() disposes its resources once the game switches away.
 */
package com.dordenex.rockguitar;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Splash implements Screen {
	private SpriteBatch spriteBatch;
	private Texture splsh;
	private Texture banner;
	private Fretboard mainGame;
	private Game myGame;
	private BitmapFont font;
	boolean rendered = false;
	ShapeRenderer renderer = new ShapeRenderer();
	float fade = 0;
	private float sx;
	private float sy;
	Color color = new Color();
	private SoundInterface handler;

	public Splash(Game g, SoundInterface handler) {
		myGame = g;
		this.handler = handler;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		spriteBatch.begin();
		spriteBatch.draw(banner, 230 * sx, -100 * sy, 512 * sx, 512 * sy);
		font.draw(spriteBatch, "2011-2013 EXAMPLE STUDIO", 632 * sx, 30 * sy);
		spriteBatch.end();
		// Show the splash for one frame before switching to the fretboard
		if (rendered) {
			mainGame = new Fretboard(handler);
			myGame.setScreen(mainGame);

		} else {
			rendered = true;
		}

	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		if (splsh != null)
			splsh.dispose();
		banner.dispose();
		font.dispose();
		spriteBatch.dispose();
		renderer.dispose();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		spriteBatch = new SpriteBatch();
		font = new BitmapFont();
		banner = new Texture(Gdx.files.internal("intro.png"));

		// On a 1600x960 screen both factors are 2, so the banner is drawn 1024 pixels wide.
		sx = Gdx.graphics.getWidth() / 800f;
		sy = Gdx.graphics.getHeight() / 480f;
		// The field-initialised renderer is replaced by a fresh one.
		renderer.dispose();
		renderer = new ShapeRenderer();
	}
}
