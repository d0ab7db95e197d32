package com.Mitalio.Security;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

/**
 * Tells whether the installed package is signed with the release certificate, to spot a re-signed (tampered) APK.
 */
public class Security {
    public static final int VALID = 0;
    public static final int INVALID = 1;

    /**
     * Base64 SHA-1 of the release signing certificate. A placeholder until the release key is set.
     */
    private static final String SIGNATURE = "YOUR_APP_SIGNATURE";

    public static int checkAppSignature(Activity activity, Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                if (SIGNATURE.equals(Base64.encodeToString(md.digest(), Base64.NO_WRAP)))
                    return VALID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return INVALID;
    }
}
