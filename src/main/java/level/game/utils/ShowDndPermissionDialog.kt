/*
 * Makes the shared do-not-disturb permission dialog visible and sets its confirm action to an
 * OpenDndSettings built from the stored Context. Confirming therefore sends the user to the system
 * settings.
 */
package level.game.utils

import android.content.Context
import level.game.level_core.components.LevelContext

class ShowDndPermissionDialog(
    private val levelContext: LevelContext,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDndPermissionDialog(
            visible = true,
            onConfirm = OpenDndSettings(context = context)
        )
    }
}
