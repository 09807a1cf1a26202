/*
 * Wraps one private SharedPreferences file with typed getters and setters and an in-memory table
 * of per-key defaults. onCreate must run before anything else, because it sets the file name (by
 * default the application package name) and creates the defaults map that every getter reads. A
 * read returns the stored value if the key is present, else the registered default, else the
 * caller's fallback. Each write uses a new editor and apply(), so later reads see the value at
 * once while the disk write happens in the background.
 */
package com.velmeren.astrotv.basecodefromaldiproject.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BasePreferences extends BaseApplicationService{

    private String name;
    /**
     * Replaced by an empty map on every onCreate, so any defaults registered before that call are
     * dropped.
     */
    private Map<String,Object> defaults;

    public void onCreate(String name) {

        // super means the parent's onCreate, not the no-argument override below, so the two
        // overloads don't call each other in a loop.
        super.onCreate();

        if (name == null)
            throw new IllegalArgumentException("name");

        this.name = name;
        this.defaults = new HashMap<>();
    }

    @Override
    public void onCreate() {
        onCreate(getContext().getPackageName());
    }

    public SharedPreferences getSharedPreferences() {
        return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor edit() {
        return getSharedPreferences().edit();
    }

    /**
     * Returns the default previously registered for key, or null if there was none.
     */
    protected Object setDefault(String key, Object value) {
        return defaults.put(key, value);
    }
    protected Object getDefault(String key) {
        return defaults.get(key);
    }

    /**
     * The cast is unchecked: a default of another type passes here and fails with
     * ClassCastException where the caller uses the result.
     */
    private <T> T getDefault(String key, T defaultValue) {
        Object value = getDefault(key);
        if (value != null)
            return (T)value;
        else
            return defaultValue;
    }

    public boolean getDefaultBoolean(String key) {
        // Unboxing needs a default registered for key; without one the null fails with
        // NullPointerException, as in the other primitive getDefault methods.
        return (boolean)defaults.get(key);
    }
    public void setDefaultBoolean(String key, boolean value) {
        setDefault(key, value);
    }
    /**
     * Example: with a default of false registered, getBoolean(key, true) returns false until a
     * value is stored under key, and the stored value after that.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.getSharedPreferences()
                .getBoolean(key, getDefault(key, defaultValue));
    }
    public void setBoolean(String key, boolean value) {
        this.edit().putBoolean(key, value).apply();
    }

    public float getDefaultFloat(String key) {
        return (float)defaults.get(key);
    }
    public void setDefaultFloat(String key, float value) {
        setDefault(key, value);
    }
    public float getFloat(String key, float defaultValue) {
        return this.getSharedPreferences()
                .getFloat(key, getDefault(key, defaultValue));
    }
    public void setFloat(String key, float value) {
        this.edit().putFloat(key, value).apply();
    }

    public int getDefaultInt(String key) {
        return (int)defaults.get(key);
    }
    public void setDefaultInt(String key, int value) {
        setDefault(key, value);
    }
    public int getInt(String key, int defaultValue) {
        return this.getSharedPreferences()
                .getInt(key, getDefault(key, defaultValue));
    }
    public void setInt(String key, int value) {
        this.edit().putInt(key, value).apply();
    }

    public long getDefaultLong(String key) {
        return (long)defaults.get(key);
    }
    public void setDefaultLong(String key, long value) {
        setDefault(key, value);
    }
    public long getLong(String key, long defaultValue) {
        return this.getSharedPreferences()
                .getLong(key, getDefault(key, defaultValue));
    }
    public void setLong(String key, long value) {
        this.edit().putLong(key, value).apply();
    }

    public String getDefaultString(String key) {
        return (String)defaults.get(key);
    }
    public void setDefaultString(String key, String value) {
        setDefault(key, value);
    }
    public String getString(String key, String defaultValue) {
        return this.getSharedPreferences()
                .getString(key, getDefault(key, defaultValue));
    }
    public void setString(String key, String value) {
        this.edit().putString(key, value).apply();
    }

    public Set<String> getDefaultStringSet(String key) {
        return (Set<String>)defaults.get(key);
    }
    public void setDefaultStringSet(String key, Set<String> values) {
        setDefault(key, values);
    }
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return this.getSharedPreferences()
                .getStringSet(key, getDefault(key, defaultValue));
    }
    public void setStringSet(String key, Set<String> values) {
        this.edit().putStringSet(key, values).apply();
    }
}
