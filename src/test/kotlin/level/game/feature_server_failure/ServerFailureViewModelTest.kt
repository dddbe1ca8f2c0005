/*
 * Signs in through AccountBackendRig and builds ServerFailureViewModel from the module's API and
 * repository over the rig's response handler. It types an e-mail with capitals, presses next and
 * waits for isEmailSent. It then reads the addresses the server recorded for that server.
 */
package level.game.feature_server_failure

import android.app.Application
import level.backend.AccountRoutes
import level.game.AccountBackendRig
import level.game.feature_server_failure.di.ServerFailureModule
import level.game.feature_server_failure.events.ServerFailureEvents
import level.game.feature_server_failure.presentation.ServerFailureViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** During an outage the user leaves an e-mail to be told when the service is back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerFailureViewModelTest {
    private val rig = AccountBackendRig()

    @After
    fun stop() = rig.stop()

    @Test
    fun theEmailLeftOnTheScreenIsStoredOnTheServer() {
        rig.signIn()
        val vm = ServerFailureViewModel(rig.jwt,
            ServerFailureModule.provideServerFailureRepo(ServerFailureModule.providesServerFailureApi(), rig.responses))
        vm.onEvent(ServerFailureEvents.OnEmailChange("Asha@Example.org"))
        vm.onEvent(ServerFailureEvents.NextButtonClicked)
        rig.waitFor { vm.serverFailureState.value.isEmailSent }
        assertEquals(setOf("asha@example.org"), AccountRoutes.notifyEmails[rig.server])
    }
}
