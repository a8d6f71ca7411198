/*
 * Checks that the host app's resources become an SdkConfig and the extras of the start activity's
 * default intent, and what is used when the resources are missing.
 */
package com.zalrobex.utils.init.repository.config

import android.content.Context
import android.content.ContextWrapper
import com.zalrobex.utils.init.android.AppStartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkConfigTest {

    private val app: Context = RuntimeEnvironment.getApplication()

    @Test
    fun readsTheHostAppResourcesIntoConfigAndLaunchIntent() {
        val config = app.getSdkConfig()
        assertEquals("test-client-id", config.clientId)
        assertEquals("test-client-secret", config.clientSecret)
        assertTrue(config.startOnUpdate())

        // With no credentials given, getIntent fills clientId, clientSecret and startOnUpdate from
        // the same resource config.
        val extras = AppStartActivity.getIntent(app).extras!!
        assertEquals("test-client-id", extras.getString("clientId"))
        assertEquals("test-client-secret", extras.getString("clientSecret"))
        assertTrue(extras.getBoolean("startOnUpdate"))
    }

    @Test
    fun missingResourcesFallBackToDefault() {
        // With the package name set to "android", the config resources are looked up under a
        // package that lacks them.
        val noResources = object : ContextWrapper(app) {
            override fun getPackageName() = "android"
        }
        val config = BuildSdkConfigRepository(noResources).getConfig()
        // Missing values default to empty credentials and startOnUpdate false, and empty
        // credentials are reported as invalid.
        assertEquals("", config.clientId)
        assertEquals("", config.clientSecret)
        assertFalse(config.startOnUpdate())
        assertFalse(config.areCredentialsValid())
    }

}
