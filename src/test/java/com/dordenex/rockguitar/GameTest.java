package com.dordenex.rockguitar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.ObjectMap;

import java.lang.reflect.Field;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Device;

/**
 * Starts the app on the stand-in device and plays it by touch, as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected Device device;
	protected Fretboard game;

	/** Launches: the splash, then the fretboard. */
	protected void launch() {
		device = new Device();
		device.frames(2);
		game = (Fretboard) ((Game) Gdx.app.getApplicationListener()).getScreen();
	}

	/** Launches and closes the tips window that the first run shows. */
	protected void start() {
		launch();
		if (find("Close").getParent().isVisible())
			tap("Close");
	}

	/** The preferences the game saves to. */
	protected SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	/** The actor on the controls' stage with this text or name. */
	protected Actor find(String text) {
		Actor actor = find(game.stage2.getRoot(), text);
		if (actor == null)
			throw new AssertionError("no actor " + text);
		return actor;
	}

	private Actor find(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			if (text.equals(actor.getName()) || actor instanceof TextButton
					&& text.equals(((TextButton) actor).getText().toString())
					|| actor instanceof Label && text.equals(((Label) actor).getText().toString()))
				return actor;
			if (actor instanceof Group) {
				Actor found = find((Group) actor, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Display pixels (y from the top) of a point of an actor, given as fractions of its size. */
	protected Vector2 screen(Actor actor, float fx, float fy) {
		Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() * fx, actor.getHeight() * fy));
		return game.stage2.stageToScreenCoordinates(v);
	}

	protected void tap(String text) {
		Vector2 v = screen(find(text), .5f, .5f);
		device.tap(v.x, v.y);
	}

	protected GString string(int i) {
		ObjectMap<Integer, GString> strings = field(game, "gStrings");
		return strings.get(i);
	}

	/** Display y, from the top, of the line where string i is drawn. */
	protected float stringY(int i) {
		return Device.HEIGHT - string(i).yPos;
	}

	protected void tapString(int i, float x) {
		device.tap(x, stringY(i));
	}

	/** Asserts that the newest stream plays the sample at the rate. */
	protected void assertPlays(String asset, float rate) throws Exception {
		assertEquals(device.sampleOf(asset), device.lastStream().soundId);
		assertEquals(rate, device.lastStream().rate, 1e-4f);
	}

	protected static float rate(float fret) {
		return (float) Math.pow(2, fret / 12);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object object, String name) {
		try {
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
