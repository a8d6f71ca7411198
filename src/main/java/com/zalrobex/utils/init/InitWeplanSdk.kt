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
        enable(context, context.getSdkConfig())
    }

    /**
     * Copies the arguments into locals so the anonymous SdkConfig's same-named members read these
     * values rather than themselves.
     */
    fun enable(context: Context, clientId: String, clientSecret: String, startOnUpdate: Boolean) {
        val id = clientId
        val secret = clientSecret
        val onUpdate = startOnUpdate
        enable(context, object : SdkConfig {
            override val clientId: String = id
            override val clientSecret: String = secret
            override fun startOnUpdate(): Boolean = onUpdate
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

    /**
     * Only fine location counts, so holding coarse location alone returns false.
     */
    fun isLocationPermissionEnabled(context: Context): Boolean {
        return isPermissionEnabled(context, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Checks this process's own pid and uid, so the result reflects what the app itself holds.
     */
    private fun isPermissionEnabled(context: Context, value: String): Boolean {
        return context.checkPermission(value, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
    }

}
