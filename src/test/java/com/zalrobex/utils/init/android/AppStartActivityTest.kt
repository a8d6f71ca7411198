/*
 * Drives the start activity through its two paths. If fine location is already granted, it enables
 * the SDK with the credentials from its intent and finishes at once. Otherwise it asks for
 * location permissions, stays open, and acts only when the result arrives. A denial finishes it
 * without enabling; a grant enables it and then finishes.
 */
package com.zalrobex.utils.init.android

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import com.zalrobex.weplansdk.WeplanSdk
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * setup() runs create, start and resume, so any permission request or finish has already
     * happened when this returns.
     */
    private fun launch() =
        Robolectric.buildActivity(AppStartActivity::class.java, AppStartActivity.getIntent(app, "id", "secret", true)).setup().get()

    @Test
    fun withFineLocationEnablesWithIntentCredentialsAndFinishes() {
        // Granting before launch means the activity never asks and enables during setup.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val activity = launch()
        assertTrue(activity.isFinishing)
        assertTrue(WeplanSdk.isEnabled(app))
        assertEquals("id", app.getSharedPreferences("WeplanSdk", 0).getString("clientId", null))
    }

    @Test
    fun withoutLocationAsksThenEnablesOnlyWhenFineIsGranted() {
        // Fine is requested first and coarse second, and the activity stays open while it waits
        // for the answer.
        val granted = launch()
        val request = shadowOf(granted).lastRequestedPermission
        assertArrayEquals(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), request.requestedPermissions)
        assertFalse(granted.isFinishing)

        // A second activity reuses the first one's request code and permission array, so both
        // callbacks match what the activity asked for.
        val denied = launch()
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        assertTrue(denied.isFinishing)
        assertFalse(WeplanSdk.isEnabled(app))

        // Fine is granted at app level before the result is delivered, so the permission state
        // agrees with the PERMISSION_GRANTED values passed in.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        granted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        assertTrue(granted.isFinishing)
        // The stored secret comes from the intent ("secret"), not from the resources.
        assertEquals("secret", app.getSharedPreferences("WeplanSdk", 0).getString("clientSecret", null))
    }

}
