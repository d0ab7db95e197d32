package com.Mitalio.DataStore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;

/**
 * Saves objects as JSON in the game's Preferences, one entry per key, written at once. One live
 * object is kept per key, so every load of a key returns the instance last saved or loaded.
 */
public class SaveManager {
    Preferences prefs = Gdx.app.getPreferences("SaveData");
    Json json = new Json();
    HashMap<String, Object> objects = new HashMap<String, Object>();

    /**
     * With createDefaults true, an empty store gets the first-run data of UpdateInitiator.
     */
    public SaveManager(boolean createDefaults) {
        if (createDefaults && !prefs.contains(DataKeyStrings.GameStatData))
            new UpdateInitiator(this).updateFirstPlace();
    }

    /**
     * Returns null when nothing is saved under key.
     */
    @SuppressWarnings("unchecked")
    public <T> T loadDataValue(String key, Class<T> type) {
        if (!objects.containsKey(key) && prefs.contains(key))
            objects.put(key, json.fromJson(type, prefs.getString(key)));
        return (T) objects.get(key);
    }

    public void saveDataValue(String key, Object value) {
        objects.put(key, value);
        prefs.putString(key, json.toJson(value));
        prefs.flush();
    }
}
