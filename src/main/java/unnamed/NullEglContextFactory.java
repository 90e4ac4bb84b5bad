/*
 * Context factory for GLSurfaceView that also implements z.f; createContext returns null and
 * destroyContext does nothing, so this factory never creates or releases an EGL context.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class NullEglContextFactory implements GLSurfaceView.EGLContextFactory, com.amap.api.col._3nsl.z.f {
	@Override
	public EGLContext createContext(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLConfig eglConfig) {
		return null;
	}

	@Override
	public void destroyContext(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLContext eglContext) {

	}
}
