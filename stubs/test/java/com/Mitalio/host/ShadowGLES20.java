// Device stand-in (GPU): GLES 2.0 under Robolectric. Every GLES20 native not implemented here is a no-op; objects get
// fresh ids, shaders and programs report success, and frame buffers report complete.
package com.Mitalio.host;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

/**
 * Robolectric runs these instead of the GLES20 natives, with one id counter for all object kinds.
 */
@Implements(GLES20.class)
public class ShadowGLES20 {
    static int ids;

    @Implementation
    protected static String glGetString(int name) {
        return "GL_NONE";
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return ++ids;
    }

    @Implementation
    protected static int glCreateProgram() {
        return ++ids;
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), 1);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), 1);
    }

    @Implementation
    protected static void glGenTextures(int n, IntBuffer textures) {
        // Writes one id whatever n is, where GLES writes n.
        textures.put(textures.position(), ++ids);
    }

    @Implementation
    protected static void glGenBuffers(int n, IntBuffer buffers) {
        buffers.put(buffers.position(), ++ids);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, IntBuffer buffers) {
        buffers.put(buffers.position(), ++ids);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, IntBuffer buffers) {
        buffers.put(buffers.position(), ++ids);
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }
}
