/*
 * Collects the flow from AppModule.providesNetworkConnectionManager on the Unconfined dispatcher,
 * drives the network callback that the ConnectivityManager shadow holds by hand, and records each
 * Status the flow emits. Unconfined runs the collector at once inside launch, so the callback is
 * already registered when the test looks it up, and each emission lands in seen synchronously.
 */
package level.game.level_core.data

import android.app.Application
import android.net.ConnectivityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import level.game.level_core.di.AppModule
import level.game.level_core.domain.NetworkConnectionManager.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app follows the device's network: the offline screen and the notification sync wait for Available. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkConnectionManagerImplTest {

    @Test
    fun statusFollowsTheDefaultNetworkAndStopsListeningWhenNobodyCollects() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val seen = mutableListOf<Status>()
        val watching = launch(Dispatchers.Unconfined) {
            AppModule.providesNetworkConnectionManager(context).observe().collect { seen += it }
        }
        val callback = shadowOf(connectivity).networkCallbacks.single()
        callback.onLost(connectivity.activeNetwork!!)
        callback.onAvailable(connectivity.activeNetwork!!)
        // The first Available comes before any callback call, for the network already present when
        // collection starts.
        assertEquals(listOf(Status.Available, Status.Lost, Status.Available), seen)

        // Cancelling the only collector must unregister the callback, leaving the shadow's list
        // empty.
        watching.cancel()
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }
}
