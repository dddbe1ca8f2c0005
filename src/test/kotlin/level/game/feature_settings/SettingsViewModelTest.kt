/*
 * Checks that toggling the promotional e-mail setting in SettingsViewModel writes the flag, as 1
 * or 0, both to the server's user record and to the locally stored user. The view model uses the
 * rig's user store and JWT builder, and its repository and API service come from SettingsModule's
 * own providers. The test loads data, then toggles twice, waiting on the view model's state before
 * each pair of checks.
 */
package level.game.feature_settings

import android.app.Application
import level.game.AccountBackendRig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Promotional e-mails are switched on and off on the server and in the stored user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsViewModelTest {
    private val rig = AccountBackendRig()

    @After
    fun stop() = rig.stop()

    @Test
    fun togglingPromotionalEmailsReachesTheServerAndTheStoredUser() {
        val uuid = rig.signIn()
        val vm = SettingsViewModel(rig.users, SettingsModule.providesSettingsRepo(SettingsModule.providesSettingsApiService()), rig.jwt)
        vm.getData(rig.context)
        vm.toggleEmailNotification()
        // The toggle completes asynchronously; checking before the state flips would read the
        // server's and the store's old values.
        rig.waitFor { vm.settingsState.value.isEmailNotificationEnabled }
        assertEquals(1, rig.server.state.users.getValue(uuid).promotionEnabled)
        assertEquals(1, rig.stored.value.promotion_enabled)
        // The second toggle must bring both copies back to 0, so the test covers the switch in
        // both directions.
        vm.toggleEmailNotification()
        rig.waitFor { !vm.settingsState.value.isEmailNotificationEnabled }
        assertEquals(0, rig.server.state.users.getValue(uuid).promotionEnabled)
        assertTrue(rig.stored.value.promotion_enabled == 0)
    }
}
