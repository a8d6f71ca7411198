/*
 * Holds one lazily created config repository; the first caller's context builds it, and later
 * contexts are ignored.
 */
package com.zalrobex.utils.init.repository.config

import android.content.Context
import com.zalrobex.utils.init.domain.config.SdkConfigRepository

internal object ConfigRepositorySingleton {

    private var instance: SdkConfigRepository? = null

    fun get(context: Context): SdkConfigRepository {
        return instance ?: BuildSdkConfigRepository(context).also { instance = it }
    }

}
