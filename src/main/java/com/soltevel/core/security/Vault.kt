package com.soltevel.core.security

import android.content.Context
import android.content.SharedPreferences

/** Secrets (API keys, saved providers) kept in the app's private preferences file on the device. */
class Vault(context: Context) {
    private val prefs: SharedPreferences? = try {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    } catch (e: Exception) {
        null
    }

    fun isAvailable(): Boolean = prefs != null

    fun store(key: String, value: String): Boolean = prefs?.edit()?.putString(key, value)?.commit() ?: false

    fun retrieve(key: String): String? = prefs?.getString(key, null)

    fun delete(key: String): Boolean = prefs?.edit()?.remove(key)?.commit() ?: false

    companion object {
        private const val PREFS_NAME = "soltevel_vault"
    }
}
