// Stands in for the base library's preference helper (com.android.absbase, not served): values
// kept in the app's SharedPreferences.
package com.android.absbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.absbase.AbsBase;

public class PreferenceHelper {

    private static final String NAME = "absbase_preferences";

    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return AbsBase.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
