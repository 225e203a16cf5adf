/*
 * Stand-in for the device's EGL context (EGL10.EGL_NO_CONTEXT is one): android-all's version makes a
 * GLImpl whose native set-up the JVM lacks. It holds no GL.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	public GL getGL() {
		return null;
	}
}
