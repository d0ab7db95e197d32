/*
 * Checks that Security.checkAppSignature answers INVALID when the package reports only a signature
 * that the test made up.
 */
package com.Mitalio.Security;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    @Test
    public void signatureOtherThanTheReleaseOneIsInvalid() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's mutable package info replaces the signatures that the package manager
        // reports for this package, so the check sees only this one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
        assertEquals(Security.INVALID, Security.checkAppSignature(Robolectric.buildActivity(Activity.class).get(), app));
    }
}
