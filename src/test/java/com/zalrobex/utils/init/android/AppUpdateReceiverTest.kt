/*
 * Checks that the package-replaced receiver turns the SDK on from resource credentials only when
 * fine location is granted. It does nothing after an explicit disable or for another broadcast
 * action. It also leaves an SDK that is already enabled with its own credentials.
 */
package com.zalrobex.utils.init.android

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.zalrobex.utils.init.InitWeplanSdk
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
class AppUpdateReceiverTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The broadcast goes only to this app. Idling the main looper delivers it to the receiver
     * before the assertions run.
     */
    private fun update() {
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun enablesFromResourcesOnlyOnce() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        update()
        assertTrue(WeplanSdk.isEnabled(app))
        assertEquals("test-client-id", app.getSharedPreferences("WeplanSdk", 0).getString("clientId", null))

        // After an explicit disable, a later update must not switch the SDK back on.
        InitWeplanSdk.disable(app)
        update()
        assertFalse(WeplanSdk.isEnabled(app))
    }

    @Test
    fun staysOffWithoutFineLocationOrForAnotherActionAndLeavesAnEnabledSdk() {
        // Without fine location the update has no effect.
        update()
        assertFalse(WeplanSdk.isEnabled(app))

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // ACTION_PACKAGE_REPLACED, unlike MY_PACKAGE_REPLACED, is ignored even with the permission
        // granted; onReceive is called directly, bypassing manifest filtering.
        AppUpdateReceiver().onReceive(app, Intent(Intent.ACTION_PACKAGE_REPLACED))
        assertFalse(WeplanSdk.isEnabled(app))

        // The SDK is already on with "id", so the update must not replace it with the resource
        // credentials.
        InitWeplanSdk.enable(app, "id", "secret", false)
        update()
        assertEquals("id", app.getSharedPreferences("WeplanSdk", 0).getString("clientId", null))
    }

}
