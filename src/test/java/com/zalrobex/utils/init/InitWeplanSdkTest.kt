/*
 * Checks the enable/disable entry points and the location-permission check by reading what the SDK
 * writes to its SharedPreferences file. Enabling without credentials takes them from the test
 * app's resources; explicit credentials replace them.
 */
package com.zalrobex.utils.init

import android.Manifest
import android.app.Application
import com.zalrobex.weplansdk.WeplanSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InitWeplanSdkTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read reopens the same private file the SDK writes to (mode 0 is
     * MODE_PRIVATE).
     */
    private val sdk get() = app.getSharedPreferences("WeplanSdk", 0)

    @Test
    fun enablesFromResourcesOrGivenCredentialsAndDisables() {
        // With no credentials given, the values come from the host app's resources, which the test
        // build sets to the test-client values.
        InitWeplanSdk.enable(app)
        assertTrue(WeplanSdk.isEnabled(app))
        assertEquals("test-client-id", sdk.getString("clientId", null))
        assertEquals("test-client-secret", sdk.getString("clientSecret", null))

        // Explicit credentials overwrite the stored resource values rather than being ignored once
        // the SDK is already on.
        InitWeplanSdk.enable(app, "id", "secret", false)
        assertEquals("id", sdk.getString("clientId", null))
        assertEquals("secret", sdk.getString("clientSecret", null))

        InitWeplanSdk.disable(app)
        assertFalse(WeplanSdk.isEnabled(app))
    }

    @Test
    fun onlyFineLocationCounts() {
        // Coarse location alone must give false; only the later fine grant makes the check pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        assertFalse(InitWeplanSdk.isLocationPermissionEnabled(app))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertTrue(InitWeplanSdk.isLocationPermissionEnabled(app))
    }

}
