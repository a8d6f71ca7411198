/*
 * Wraps the WeplanSdk builder behind three enable overloads that all end in the SdkConfig one, so
 * credentials from resources, from explicit arguments or from a caller's config take the same
 * path. Only clientId and clientSecret reach the SDK; startOnUpdate is not passed on here. disable
 * forwards to the SDK, and the permission check lets callers decide whether enabling makes sense.
 */
package com.zalrobex.utils.init

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import com.zalrobex.utils.init.domain.config.SdkConfig
import com.zalrobex.utils.init.repository.config.getSdkConfig
import com.zalrobex.weplansdk.WeplanSdk

object InitWeplanSdk {

    fun enable(context: Context) {
        // Credentials come from the cached resource config, read from app resources on first use.
        enable(context, context.getSdkConfig())
    }

    fun enable(context: Context, clientId: String, clientSecret: String, startOnUpdate: Boolean) {
        enable(context, object : SdkConfig {
            override val clientId: String = clientId
            override val clientSecret: String = clientSecret
            override fun startOnUpdate(): Boolean = startOnUpdate
        })
    }

    fun enable(context: Context, sdkConfig: SdkConfig) {
        WeplanSdk.withContext(context)
            .withClientId(sdkConfig.clientId)
            .withClientSecret(sdkConfig.clientSecret)
            .enable()
    }


    fun disable(context: Context) {
        WeplanSdk.disable(context)
    }

    fun isLocationPermissionEnabled(context: Context): Boolean {
        return isPermissionEnabled(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun isPermissionEnabled(context: Context, permission: String): Boolean {
        // Checks this process's own pid and uid, so the result is the app's current grant state.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
    }

}
