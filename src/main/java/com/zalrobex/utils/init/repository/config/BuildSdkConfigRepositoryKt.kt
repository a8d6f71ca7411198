/*
 * Gives any Context one-call access to the shared, cached config.
 */
@file:JvmName("BuildSdkConfigRepositoryKt")

package com.zalrobex.utils.init.repository.config

import android.content.Context
import com.zalrobex.utils.init.domain.config.SdkConfig

fun Context.getSdkConfig(): SdkConfig = ConfigRepositorySingleton.get(this).getConfig()
