/*
 * Unbinds the connection from context when this DisposableEffect result is disposed, so the
 * connection must still be bound at that point.
 */
package level.game.level_core.extensions

import android.content.Context
import android.content.ServiceConnection
import androidx.compose.runtime.DisposableEffectResult

class ServiceConnectionUnbinder(
    private val context: Context,
    private val serviceConnection: ServiceConnection
) : DisposableEffectResult {
    override fun dispose() {
        context.unbindService(serviceConnection)
    }
}
