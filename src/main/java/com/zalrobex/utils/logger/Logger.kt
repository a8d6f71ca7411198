/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.zalrobex.utils.logger

object Logger {

    object Log {
        fun info(message: String) {
            android.util.Log.i("WeplanSdkInit", message)
        }
    }

}
