/*
 * Turns ConnectivityManager's default-network callbacks into a cold Flow of Status that starts
 * with the state read at collection time; isConnected maps that flow to a Boolean. Every collector
 * registers its own callback, which is removed when that collection ends.
 */
package level.game.level_core.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.domain.NetworkConnectionManager.Status

/**
 * Follows the default network through ConnectivityManager's callbacks.
 */
class NetworkConnectionManagerImpl(context: Context) : NetworkConnectionManager {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Losing, Lost and Unavailable all read as false, so only Available counts as connected.
     */
    override val isConnected: Flow<Boolean> =
        observe().map { it == Status.Available }.distinctUntilChanged()

    override fun observe(): Flow<Status> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(Status.Available)
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                trySend(Status.Losing)
            }

            override fun onLost(network: Network) {
                trySend(Status.Lost)
            }

            override fun onUnavailable() {
                trySend(Status.Unavailable)
            }
        }
        // This is sent before registering so a collector gets a value even if no callback fires;
        // distinctUntilChanged then drops the onAvailable that usually repeats it.
        trySend(if (connectivityManager.activeNetwork != null) Status.Available else Status.Unavailable)
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
