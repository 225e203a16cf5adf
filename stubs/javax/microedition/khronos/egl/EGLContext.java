/*
 * Stand-in for the device's EGL, which Robolectric does not provide: android-all's EGLContext sets up
 * a native EGL that the JVM lacks. getEGL() answers eglChooseConfig with one config, so libGDX finds
 * GL 2.0, and does nothing else.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					if (method.getName().equals("eglChooseConfig"))
						((int[]) args[4])[0] = 1;
					Class<?> type = method.getReturnType();
					return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(0) : null;
				}
			});

	public static EGL getEGL() {
		return EGL;
	}

	public abstract GL getGL();
}
