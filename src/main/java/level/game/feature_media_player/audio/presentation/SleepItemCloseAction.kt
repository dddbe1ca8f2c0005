/*
 * Close handler that first passes false to the skip callback, then finishes the hosting activity
 * if one can be found from the context.
 */
package level.game.feature_media_player.audio.presentation

import android.content.Context

import level.game.level_core.extensions.findActivity

internal class SleepItemCloseAction(
    private val skipSleep: (Boolean) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        skipSleep(false)
        findActivity(context)?.finish()
    }
}
