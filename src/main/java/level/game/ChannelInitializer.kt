/*
 * Creates a rendezvous channel of navigation actions, so each send waits until a receiver takes
 * it.
 */
package level.game

import androidx.navigation.NavHostController
import kotlinx.coroutines.channels.Channel

object ChannelInitializer : () -> Channel<(NavHostController) -> Unit> {
    override fun invoke(): Channel<(NavHostController) -> Unit> {
        return Channel(Channel.RENDEZVOUS)
    }
}
