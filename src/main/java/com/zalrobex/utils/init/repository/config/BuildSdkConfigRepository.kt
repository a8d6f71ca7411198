/*
 * Reads the SDK config from app resources looked up by name at runtime, so the host app supplies
 * WEPLAN_SDK_* string and bool resources without compile-time references. The config object is
 * built on the first getConfig and then reused. Any failed lookup falls back to the matching
 * Default value.
 */
package com.zalrobex.utils.init.repository.config

import android.content.Context
import com.zalrobex.utils.init.domain.config.SdkConfig
import com.zalrobex.utils.init.domain.config.SdkConfigRepository

internal class BuildSdkConfigRepository(context: Context) : SdkConfigRepository {

    /**
     * The captured context is used only when this is first accessed, not at construction.
     */
    private val lazyConfig: SdkConfig by lazy {
        object : SdkConfig {
            override val clientId: String = try {
                context.getStringResource("WEPLAN_SDK_CLIENT_ID")
            } catch (e: Exception) {
                SdkConfig.Default.clientId
            }

            override val clientSecret: String = try {
                context.getStringResource("WEPLAN_SDK_CLIENT_SECRET")
            } catch (e: Exception) {
                SdkConfig.Default.clientSecret
            }

            private val autoInitEnabled: Boolean = try {
                context.getBoolResource("WEPLAN_SDK_START_ON_APP_UPDATE")
            } catch (e: Exception) {
                SdkConfig.Default.startOnUpdate()
            }

            override fun startOnUpdate(): Boolean = autoInitEnabled
        }
    }

    override fun getConfig(): SdkConfig {
        return lazyConfig
    }

    internal fun Context.getStringResource(name: String): String {
        // getIdentifier returns 0 for an absent name, and getString(0) then throws, which the
        // caller's catch turns into the default.
        return resources.getString(resources.getIdentifier(name, "string", packageName))
    }

    internal fun Context.getBoolResource(name: String): Boolean {
        return resources.getBoolean(resources.getIdentifier(name, "bool", packageName))
    }

}
