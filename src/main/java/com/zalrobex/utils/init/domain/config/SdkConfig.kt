/*
 * Describes SDK credentials and the start-on-update switch; Default holds empty credentials and
 * false, the fallback when no value is found.
 */
package com.zalrobex.utils.init.domain.config

interface SdkConfig {
    val clientId: String
    val clientSecret: String
    fun startOnUpdate(): Boolean

    /**
     * Default never passes this check.
     */
    fun areCredentialsValid(): Boolean = clientId.isNotEmpty() && clientSecret.isNotEmpty()


    object Default : SdkConfig {
        override val clientId: String = ""
        override val clientSecret: String = ""
        override fun startOnUpdate(): Boolean = false
    }

}
