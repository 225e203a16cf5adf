/*
 * Two opaque colors given as 0-255 RGB values, scaled to libGDX's 0-1 range.
 */
package com.dordenex.rockguitar.utils;

import com.badlogic.gdx.graphics.Color;

public class Colors {
    public static Color blue = new Color(28f / 255f, 117f / 255f, 188f / 255f, 1);
    public static Color brightRed = new Color(239f / 255f, 68f / 255f, 70f / 255f, 1);
}
