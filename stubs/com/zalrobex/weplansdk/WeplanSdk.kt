// Stand-in for the outside SDK that this library switches on and off, which can't be had here.
// It only keeps its on/off state and credentials in the app's SharedPreferences "WeplanSdk".
package com.zalrobex.weplansdk

import android.content.Context
import android.content.SharedPreferences

object WeplanSdk {

    fun withContext(context: Context): Builder = Builder(context)

    fun isEnabled(context: Context): Boolean = preferences(context).getBoolean("enabled", false)

    fun disable(context: Context) {
        preferences(context).edit().putBoolean("enabled", false).apply()
    }

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences("WeplanSdk", Context.MODE_PRIVATE)

    class Builder(private val context: Context) {
        private var clientId = ""
        private var clientSecret = ""

        fun withClientId(clientId: String): Builder = apply { this.clientId = clientId }

        fun withClientSecret(clientSecret: String): Builder = apply { this.clientSecret = clientSecret }

        fun enable() {
            preferences(context).edit().putBoolean("enabled", true)
                .putString("clientId", clientId).putString("clientSecret", clientSecret).apply()
        }
    }

}
