/*
 * Entry activity that enables the SDK once fine location is granted. If it is already granted, the
 * activity enables and closes at once; otherwise it asks for fine and coarse location and enables
 * in the result callback. Credentials travel as intent extras built by the companion's getIntent,
 * and a missing extra falls back to the Default config's value. In every branch it handles, the
 * activity finishes itself.
 */
package com.zalrobex.utils.init.android

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.zalrobex.utils.init.InitWeplanSdk
import com.zalrobex.utils.init.domain.config.SdkConfig
import com.zalrobex.utils.init.repository.config.getSdkConfig

class AppStartActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (InitWeplanSdk.isLocationPermissionEnabled(this)) {
            // applicationContext is passed so the SDK gets a context that outlives this activity.
            InitWeplanSdk.enable(applicationContext, getSdkConfig(intent))
            finish()
        } else checkPermissions()
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun checkPermissions() {
        // Below API 23 there is no runtime request, so the activity just closes without enabling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), PERMISSION_REQUEST_CODE)
        } else {
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // Grant state is re-read instead of taken from grantResults, so only fine location
                // counts; coarse alone leaves the SDK off.
                if (InitWeplanSdk.isLocationPermissionEnabled(this)) {
                    InitWeplanSdk.enable(applicationContext, getSdkConfig(intent))
                }
                finish()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // Reads the SDK credentials passed as extras of the launching intent
    private fun getSdkConfig(intent: Intent): SdkConfig {
        return object : SdkConfig {
            /**
             * A missing extra gives Default's empty string, which areCredentialsValid would
             * reject.
             */
            override val clientId: String = intent.getStringExtra(CLIENT_ID) ?: SdkConfig.Default.clientId
            override val clientSecret: String = intent.getStringExtra(CLIENT_SECRET) ?: SdkConfig.Default.clientSecret
            override fun startOnUpdate(): Boolean = intent.getBooleanExtra(START_ON_UPDATE, SdkConfig.Default.startOnUpdate())
        }
    }

    companion object {
        private const val CLIENT_ID = "clientId"
        private const val CLIENT_SECRET = "clientSecret"
        private const val START_ON_UPDATE = "startOnUpdate"
        private const val PERMISSION_REQUEST_CODE = 1987

        /**
         * Builds the launch intent from the resource config, so the values match what the update
         * receiver path uses.
         */
        fun getIntent(context: Context): Intent {
            context.getSdkConfig().run {
                return getIntent(context, clientId, clientSecret, startOnUpdate())
            }
        }

        /**
         * The extras are read back by the private getSdkConfig(intent) under the same companion
         * keys.
         */
        fun getIntent(context: Context, clientId: String, clientSecret: String, startOnUpdate: Boolean): Intent {
            return Intent(context, AppStartActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putString(CLIENT_ID, clientId)
                bundle.putString(CLIENT_SECRET, clientSecret)
                bundle.putBoolean(START_ON_UPDATE, startOnUpdate)
                putExtras(bundle)
            }
        }
    }

}
