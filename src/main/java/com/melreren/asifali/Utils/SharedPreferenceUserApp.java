/*
 * Wraps the private "user_app" preferences file and stores one string under the "location" key.
 * Writes use apply, so the value is readable in memory at once and reaches disk later.
 */
package com.melreren.asifali.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's location, kept in SharedPreferences; an empty string until set.
 */
public class SharedPreferenceUserApp {
    private final SharedPreferences preferences;

    public SharedPreferenceUserApp(Context context) {
        preferences = context.getSharedPreferences("user_app", Context.MODE_PRIVATE);
    }

    public String getLocation() {
        return preferences.getString("location", "");
    }

    public void setLocation(String location) {
        preferences.edit().putString("location", location).apply();
    }
}
