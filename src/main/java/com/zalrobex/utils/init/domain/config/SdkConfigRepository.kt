/*
 * Declares the single source callers use to obtain the SDK's configuration.
 */
package com.zalrobex.utils.init.domain.config

interface SdkConfigRepository {
    fun getConfig(): SdkConfig
}
