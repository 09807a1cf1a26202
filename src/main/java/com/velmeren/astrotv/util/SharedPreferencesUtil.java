/*
 * Static helpers that read and write single typed values in one private preferences file named by
 * PREFS_KEY. Every method lazily caches the SharedPreferences object from the first Context it
 * gets and reuses it afterwards. Writes use commit and report success; reads return fixed defaults
 * when a key is absent.
 */
package com.velmeren.astrotv.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	/**
	 * Filled on the first call of any method. After that the Context argument is ignored, and a
	 * later change to PREFS_KEY has no effect on which file is used.
	 */
	private static SharedPreferences prefs;
	public static String PREFS_KEY = "PREFS_KEY_ASTRO";
	
	public static boolean saveLongInSharedPreferences(Context context, String key, long value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
		}
		// commit writes synchronously and returns false if the write failed; that result is passed
		// straight back to the caller.
		return prefs.edit().putLong(key, value).commit();
	}
	
	public static boolean saveStringInSharedPreferences(Context context, String key, String value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
		}
		return prefs.edit().putString(key, value).commit();
	}
	public static boolean saveBooleanInSharedPreferences(Context context, String key, boolean value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
		}
		return prefs.edit().putBoolean(key, value).commit();
	}

	public static boolean saveIntegerInSharedPreferences(Context context, String key, int value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
		}
		return prefs.edit().putInt(key, value).commit();
	}

	public static String loadStringFromSharedPreferences(Context context, String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
		}
		// An absent key yields an empty string rather than null, so an absent key and a stored
		// empty string look the same.
		return prefs.getString(key, "");
	}

	public static boolean loadBooleanFromSharedPreferences(Context context, String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
		}
		// An absent key reads as false.
		return prefs.getBoolean(key, false);
	}

	public static int loadIntegerFromSharedPreferences(Context context, String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
		}
		// An absent key yields -1, so a stored -1 cannot be told apart from a missing value.
		return prefs.getInt(key, -1);
	}
	public static long loadLongFromSharedPreferences(Context context, String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
		}
		// Same -1 default as the integer reader.
		return prefs.getLong(key, -1);
	}

}
