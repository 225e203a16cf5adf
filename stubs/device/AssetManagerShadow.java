/*
 * Stand-in for the device's asset listing: Robolectric's binary asset manager lists every file below a
 * folder as a path ("Bass/A.ogg"), where a device lists the folder's own entries ("Bass"). This one
 * lists them as a device does.
 */
package device;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

@Implements(AssetManager.class)
public class AssetManagerShadow extends ShadowArscAssetManager14 {
	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		Set<String> entries = new LinkedHashSet<String>();
		for (String file : ShadowArscAssetManager10.nativeList(ptr, path))
			entries.add(file.split("/")[0]);
		return entries.toArray(new String[0]);
	}
}
