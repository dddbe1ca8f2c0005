package level.game.level_core.domain

import kotlinx.coroutines.flow.Flow

/**
 * Watches the device's network.
 */
interface NetworkConnectionManager {

    /** True while a network is available. */
    val isConnected: Flow<Boolean>

    /** Each change of the default network, starting with the current state. */
    fun observe(): Flow<Status>

    enum class Status {
        Available, Unavailable, Losing, Lost
    }
}
