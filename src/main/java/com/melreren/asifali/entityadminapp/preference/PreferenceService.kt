/*
 * Stores the chosen sub-region as Gson JSON in the private preference_service file and decodes a
 * fresh SubRegions on each read of subRegions. The getter looks only under KEY_SUB_REGIONS, so the
 * choice must be saved with that key. getInstance builds a new object each time, and all of them
 * share one file.
 */
package com.melreren.asifali.entityadminapp.preference

import android.content.Context

import com.google.gson.Gson
import com.melreren.asifali.entityadminapp.model.SubRegions

/**
 * Keeps the sub-region the user chose. Until one is saved, subRegions is "ALL" with id 0.
 */
class PreferenceService(context: Context) {
    private val preferences = context.getSharedPreferences("preference_service", Context.MODE_PRIVATE)

    fun saveubRegions(key: String, subRegions: SubRegions) {
        preferences.edit().putString(key, Gson().toJson(subRegions)).apply()
    }

    val subRegions: SubRegions
        get() {
            val saved = preferences.getString(KEY_SUB_REGIONS, null)
            if (saved != null) {
                return Gson().fromJson(saved, SubRegions::class.java)
            }
            // No id is set here, since a new SubRegions already has id 0.
            val all = SubRegions()
            all.name = "ALL"
            return all
        }

    companion object {
        // LocationActivity saves the choice under this key
        private const val KEY_SUB_REGIONS = "pref_key_sub"

        fun getInstance(context: Context): PreferenceService {
            return PreferenceService(context)
        }
    }
}
