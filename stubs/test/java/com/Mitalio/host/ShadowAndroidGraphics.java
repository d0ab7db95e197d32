// Device stand-in (GPU): Robolectric has no EGL/GLES, so libGDX's Android graphics is told that GLES 2.0 is there.
package com.Mitalio.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
