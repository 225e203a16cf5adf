/*
 * Stand-in for the device's sound mixer. Robolectric's ShadowSoundPool records each play; as on a
 * device, this one also gives every loaded sample and every started stream an id of its own, and keeps
 * what reached them: the asset offset loaded under each sample id, each stream's sample id and rates,
 * and the streams stopped.
 */
package device;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@Implements(SoundPool.class)
public class SoundPoolShadow extends ShadowSoundPool {
	/** asset offset of each loaded sample id */
	public static final Map<Integer, Long> samples = new HashMap<Integer, Long>();
	/** stream id - 1 gives the stream: sample id, volume, rate of the play */
	public static final List<Playback> streams = new ArrayList<Playback>();
	/** the latest rate set on each stream */
	public static final Map<Integer, Float> rates = new HashMap<Integer, Float>();
	public static final Set<Integer> stopped = new HashSet<Integer>();

	@Implementation
	protected int load(AssetFileDescriptor afd, int priority) {
		samples.put(samples.size() + 1, afd.getStartOffset());
		return samples.size();
	}

	@Implementation
	protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate,
			int playerIId) {
		super._play(soundID, leftVolume, rightVolume, priority, loop, rate, playerIId);
		streams.add(new Playback(soundID, leftVolume, rightVolume, priority, loop, rate));
		return streams.size();
	}

	@Implementation
	protected void stop(int streamID) {
		stopped.add(streamID);
	}

	@Implementation
	protected void setRate(int streamID, float rate) {
		rates.put(streamID, rate);
	}

	/** Called by each new Device: Robolectric runs no resetter of a shadow given in robolectric.properties. */
	public static void reset() {
		samples.clear();
		streams.clear();
		rates.clear();
		stopped.clear();
	}
}
