/*
 * Reacts to the app's own package being replaced by enabling the SDK with resource credentials. It
 * does this only when canEnableSdkOnUpdate allows it and no earlier auto-enable was recorded. It
 * then stores a flag in private shared preferences.
 */
package com.zalrobex.utils.init.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.zalrobex.utils.init.InitWeplanSdk
import com.zalrobex.utils.logger.Logger

class AppUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let { ctx ->
            ctx.packageName.run { Logger.Log.info("App $this Updated") }
            if (intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
                // The flag is never cleared here, so auto-enable happens on one update only unless
                // app data is wiped.
                if (ctx.canEnableSdkOnUpdate() && !hasBeenAutoInitialized(ctx)) enableSdk(ctx)
            }
        }
    }


    private fun enableSdk(context: Context) {
        InitWeplanSdk.enable(context)
        // apply() writes the flag to disk in the background, after enable has been called.
        getSharedPreferences(context).edit().putBoolean(AUTO_INITIALIZED_ON_UPDATE, true).apply()
    }

    private fun hasBeenAutoInitialized(context: Context): Boolean {
        return getSharedPreferences(context).getBoolean(AUTO_INITIALIZED_ON_UPDATE, false)
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val PREFERENCES_FILE_NAME = "WeplanSdkInit"
        private const val AUTO_INITIALIZED_ON_UPDATE = "SdkInitializedOnUpdate"
    }

}
