// Stand-in for the AMap map SDK's GL view internals: z.f is its EGL context factory contract, the
// same as GLSurfaceView's (createContext / destroyContext).
package com.amap.api.col._3nsl;

import android.opengl.GLSurfaceView;

public final class z {
    private z() {
    }

    public interface f extends GLSurfaceView.EGLContextFactory {
    }
}
