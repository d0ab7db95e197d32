/*
 * Wraps the app's default SharedPreferences for string and boolean values and adds a permission
 * check against the held context. Each write commits and returns true. When getPreferences yields
 * null, writes return false and reads return the given default.
 */
package io.dorvenor.iab;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

class PreferenceStore {
    private Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Builds "<package>_preferences"; PurchaseCache uses it as the prefix of its cache and version
     * keys.
     */
    protected String getPreferencesName() {
        return getContext().getPackageName() + "_preferences";
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    boolean putString(String key, String value) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            SharedPreferences.Editor spe = sp.edit();
            spe.putString(key, value);
            // commit is synchronous, unlike apply, so the value is written before the method
            // returns true.
            spe.commit();
            return true;
        }

        return false;
    }

    String getString(String key, String defValue) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            return sp.getString(key, defValue);
        }

        return defValue;
    }

    boolean putBoolean(String key, Boolean value) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            SharedPreferences.Editor spe = sp.edit();
            spe.putBoolean(key, value);
            spe.commit();
            return true;
        }

        return false;
    }

    boolean getBoolean(String key, boolean value) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            return sp.getBoolean(key, value);
        }

        return value;
    }

    /**
     * True when either the calling process or this app holds the permission.
     */
    boolean hasPermission(String permission) {
        return (getContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }
}
