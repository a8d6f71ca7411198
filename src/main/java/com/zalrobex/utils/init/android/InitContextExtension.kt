/*
 * Allows an app update to auto-enable the SDK only when it is not already enabled, the resource
 * config opts in, both credentials are non-empty and fine location is granted.
 */
@file:JvmName("InitContextExtensionKt")

package com.zalrobex.utils.init.android

import android.content.Context
import com.zalrobex.utils.init.InitWeplanSdk
import com.zalrobex.utils.init.repository.config.getSdkConfig
import com.zalrobex.weplansdk.WeplanSdk

fun Context.canEnableSdkOnUpdate(): Boolean {
    return !WeplanSdk.isEnabled(this) &&
            getSdkConfig().startOnUpdate() &&
            getSdkConfig().areCredentialsValid() &&
            InitWeplanSdk.isLocationPermissionEnabled(this)
}
