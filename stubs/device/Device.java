/*
 * Stand-in for the phone: starts MainActivity under Robolectric on an 800x480 display and plays the
 * GL thread's part (surface created, changed, one frame a call), which Robolectric's GLSurfaceView
 * never does. It touches the screen with MotionEvents, tilts the accelerometer, and tells what reached
 * the device: sound streams, vibrations, toasts and started intents.
 */
package device;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.dordenex.rockguitar.MainActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class Device {
	public static final int WIDTH = 800, HEIGHT = 480;
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(),
			new Class<?>[] { GL10.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					return method.getReturnType() == String.class ? "OpenGL ES 2.0" : null;
				}
			});

	public final MainActivity activity;
	private final AndroidGraphics graphics;
	private final ShadowSensorManager sensors;
	private final Sensor accelerometer;
	private final List<Integer> pointerIds = new ArrayList<Integer>();
	private final List<MotionEvent.PointerCoords> coords = new ArrayList<MotionEvent.PointerCoords>();
	private long downTime;
	/** every MediaPlayer the app made, oldest first */
	public final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	public Device() {
		SoundPoolShadow.reset();
		// Backing tracks open any asset as a one-second track, known by its offset in the package.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		DataSource.setFileDescriptorTransform(new DataSource.FileDescriptorTransform() {
			public String toString(java.io.FileDescriptor fd, long offset) {
				return String.valueOf(offset);
			}
		});
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(player);
			}
		});
		sensors = Shadows.shadowOf((SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(GL, null);
		graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
	}

	public void frame() {
		graphics.onDrawFrame(GL);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	/** Puts a new finger down at display pixels (x, y), y from the top, and draws the frame that sees it. */
	public void down(float x, float y) {
		MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
		c.x = x;
		c.y = y;
		int id = 0;
		while (pointerIds.contains(id))
			id++;
		pointerIds.add(id);
		coords.add(c);
		if (pointerIds.size() == 1) {
			downTime = System.currentTimeMillis();
			send(MotionEvent.ACTION_DOWN);
		} else
			send(MotionEvent.ACTION_POINTER_DOWN | ((pointerIds.size() - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
	}

	/** Moves the finger put down as the finger-th still on the screen (0 first). */
	public void drag(int finger, float x, float y) {
		coords.get(finger).x = x;
		coords.get(finger).y = y;
		send(MotionEvent.ACTION_MOVE);
	}

	public void up(int finger) {
		send(pointerIds.size() == 1 ? MotionEvent.ACTION_UP
				: MotionEvent.ACTION_POINTER_UP | (finger << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
		pointerIds.remove(finger);
		coords.remove(finger);
	}

	/** Touches, then lifts. */
	public void tap(float x, float y) {
		down(x, y);
		up(pointerIds.size() - 1);
	}

	private void send(int action) {
		int n = pointerIds.size();
		int[] ids = new int[n];
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		for (int i = 0; i < n; i++) {
			ids[i] = pointerIds.get(i);
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = ids[i];
		}
		MotionEvent event = MotionEvent.obtain(downTime, System.currentTimeMillis(), action, n, props,
				coords.toArray(new MotionEvent.PointerCoords[n]), 0, 0, 1, 1, 0, 0, 0, 0);
		View view = graphics.getView();
		view.dispatchTouchEvent(event);
		event.recycle();
		// the game reads touches when it draws
		frame();
	}

	public void tilt(float x, float y, float z) {
		sensors.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { x, y, z }).build());
	}

	/** Where an asset lies in the package: the samples and tracks are known by it. */
	public long offsetOf(String asset) throws java.io.IOException {
		android.content.res.AssetFileDescriptor fd = activity.getAssets().openFd(asset);
		fd.close();
		return fd.getStartOffset();
	}

	/** The sample id loaded newest for an asset, 0 if none. */
	public int sampleOf(String asset) throws java.io.IOException {
		long offset = offsetOf(asset);
		int id = 0;
		for (Integer sample : SoundPoolShadow.samples.keySet())
			if (SoundPoolShadow.samples.get(sample) == offset && sample > id)
				id = sample;
		return id;
	}

	public List<Playback> streams() {
		return SoundPoolShadow.streams;
	}

	public Playback lastStream() {
		return streams().get(streams().size() - 1);
	}

	public long vibration() {
		return Shadows.shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE))
				.getMilliseconds();
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public Intent startedIntent() {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}
}
