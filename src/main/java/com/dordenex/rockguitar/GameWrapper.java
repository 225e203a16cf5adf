package com.dordenex.rockguitar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Base screen: stage holds the neck, shown at the display's size divided by density; stage2 holds
 * the controls, laid out for 800x480 and stretched over the display. stage2 gets each touch first,
 * the screen itself the rest.
 */
public class GameWrapper extends InputAdapter implements Screen {
	protected SoundInterface soundInterface;
	protected Stage stage;
	protected Stage stage2;
	// display height in pixels, and the neck stage's height in its own units
	protected int height, vHeight;
	protected float density, deviceDensity;
	protected String currentInst = "Treble";
	// Kit folders under inst/; index 1 is not used.
	protected String[] modes = {"Bass", "", "Treble"};

	public GameWrapper(SoundInterface soundInterface) {
		this.soundInterface = soundInterface;
	}

	/**
	 * Sets the neck scale: one neck unit covers density display pixels.
	 */
	public void setScale(float density) {
		this.density = density;
		ScreenViewport viewport = (ScreenViewport) stage.getViewport();
		viewport.setUnitsPerPixel(1 / density);
		viewport.update(Gdx.graphics.getWidth(), height, true);
		vHeight = (int) (height / density);
	}

	@Override
	public void show() {
		height = Gdx.graphics.getHeight();
		deviceDensity = Gdx.graphics.getDensity();
		stage = new Stage(new ScreenViewport());
		stage2 = new Stage(new StretchViewport(800, 480));
		Gdx.input.setInputProcessor(new InputMultiplexer(stage2, this));
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		this.height = height;
		setScale(density);
		stage2.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
		stage2.dispose();
	}
}
