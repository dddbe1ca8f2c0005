/*
 * Result for a Compose DisposableEffect that unbinds the held service connection from the held
 * context when the effect leaves composition or restarts.
 */
package level.game.feature_media_player.audio.presentation

import android.content.Context
import android.content.ServiceConnection

import androidx.compose.runtime.DisposableEffectResult

class ServiceUnbinder(
    private val context: Context,
    private val serviceConnection: ServiceConnection,
) : DisposableEffectResult {
    override fun dispose() {
        context.unbindService(serviceConnection)
    }
}
