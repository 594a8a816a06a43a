/*
 * Base class for the preference singletons: subclasses assign the preferences field in their
 * constructors, and these helpers pick the typed SharedPreferences getter or setter from the
 * runtime type of the value. Writes use apply(), which updates memory at once and writes to disk
 * in the background.
 */
package com.lanlazo.honey.chain.util.prefs;

import android.content.SharedPreferences;

public class PreferenceEditor {

    protected SharedPreferences preferences;

    public void remove(String key) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public Object getValue(String key, Object defValue) {
        try {
            // The default's type picks the getter: getValue("k", 5) calls getInt. A default of
            // another type, or null, returns null.
            if (defValue instanceof String) {
                return this.preferences.getString(key, (String) defValue);
            } else if (defValue instanceof Integer) {
                return this.preferences.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Boolean) {
                return this.preferences.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Float) {
                return this.preferences.getFloat(key, (Float) defValue);
            } else if (defValue instanceof Long) {
                return this.preferences.getLong(key, (Long) defValue);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void putValue(String key, Object object) {
        SharedPreferences.Editor editor = this.preferences.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString() text, so it comes back only as a String;
            // object must not be null here.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

}
