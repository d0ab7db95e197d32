/*
 * Keeps purchases keyed by product id in an in-memory map mirrored to one preference string, plus
 * a separate version string, so instances sharing the same key see each other's writes. Every
 * public accessor except getPurchasedIds and toString first calls refreshIfStale, which reloads
 * the map when the stored version differs from the one seen at the last load or save. Each change
 * rewrites the whole string and stores a new version taken from the current time in milliseconds.
 */
package io.dorvenor.iab;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

// Loads purchases from a SharedPreferences to a hash map
class PurchaseCache extends PreferenceStore {
    private HashMap<String, PurchaseInfo> purchases = new HashMap<String, PurchaseInfo>();
    private String cacheName;
    private String version;

    public PurchaseCache(Context context, String cacheKey) {
        super(context);
        cacheName = cacheKey;
        load();
    }

    private String getCacheKey() {
        return getPreferencesName() + cacheName;
    }

    private String getVersionKey() {
        return getCacheKey() + ".version";
    }

    private void load() {
        // Entries are joined by "#####", each as "id>>>>>data>>>>>signature"; for example
        // "a>>>>>d1>>>>>s1#####b>>>>>d2" loads a with signature s1 and b with a null signature,
        // while an entry with no ">>>>>" is dropped.
        String p = getString(getCacheKey(), "");
        String[] arr = p.split(Pattern.quote("#####"));
        for (String s : arr) {
            if (!TextUtils.isEmpty(s)) {
                String[] pair = s.split(Pattern.quote(">>>>>"));
                if (pair.length > 2)
                    purchases.put(pair[0], new PurchaseInfo(pair[1], pair[2]));
                else if (pair.length > 1)
                    purchases.put(pair[0], new PurchaseInfo(pair[1], null));
            }
        }
        // Remembered for refreshIfStale to compare against; "0" when no save has ever happened.
        version = getStoredVersion();
    }

    private void save() {
        ArrayList<String> arr = new ArrayList<String>();
        for (String k : purchases.keySet()) {
            PurchaseInfo info = purchases.get(k);
            arr.add(k + ">>>>>" + info.responseData + ">>>>>" + info.signature);
        }
        String result = TextUtils.join("#####", arr);
        putString(getCacheKey(), result);
        // A new millisecond timestamp marks this write, so other instances reload on their next
        // access.
        version = Long.toString(new Date().getTime());
        putString(getVersionKey(), version);
    }

    public boolean isPurchased(String productId) {
        refreshIfStale();
        return purchases.containsKey(productId);
    }

    public PurchaseInfo getPurchase(String productId) {
        refreshIfStale();
        return purchases.containsKey(productId) ? purchases.get(productId) : null;
    }

    public void addPurchase(String productId, String responseData, String signature) {
        refreshIfStale();
        // Adding an id that is already present changes nothing: the first data and signature stay
        // and nothing is written.
        if (!purchases.containsKey(productId)) {
            purchases.put(productId, new PurchaseInfo(responseData, signature));
            save();
        }
    }

    public void removePurchase(String productId) {
        refreshIfStale();
        if (purchases.containsKey(productId)) {
            purchases.remove(productId);
            save();
        }
    }

    /**
     * Empties every purchase and saves the empty state, which also stores a new version.
     */
    public void getPreferences() {
        refreshIfStale();
        purchases.clear();
        save();
    }

    private String getStoredVersion() {
        return getString(getVersionKey(), "0");
    }

    private void refreshIfStale() {
        String realVersion = getStoredVersion();
        // Any difference in version, not just a newer one, clears the map and reloads it from
        // preferences.
        if (!version.equalsIgnoreCase(realVersion)) {
            purchases.clear();
            load();
        }
    }

    /**
     * Returns a copy of the ids without the staleness check, so it reflects the last load or save
     * rather than the stored state.
     */
    public List<String> getPurchasedIds() {
        return new ArrayList<String>(purchases.keySet());
    }

    @Override
    public String toString() {
        return TextUtils.join(", ", purchases.keySet());
    }
}
