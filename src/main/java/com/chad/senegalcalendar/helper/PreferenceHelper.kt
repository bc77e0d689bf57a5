/*
 * Wraps the private SharedPreferences file named "preferences", which the tests also open by name;
 * getString returns null for a missing key, and writes are saved asynchronously through apply.
 */
package com.chad.senegalcalendar.helper

import android.content.Context

/**
 * Reads and writes the app's SharedPreferences.
 */
class PreferenceHelper(context: Context?) {

    private val preferences = context!!.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    fun getString(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
