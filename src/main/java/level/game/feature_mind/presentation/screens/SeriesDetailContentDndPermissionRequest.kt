/*
 * Asks LevelContext to show the Do Not Disturb permission dialog, handing it an action that opens
 * the system settings screen for that access.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context

import kotlin.jvm.internal.Lambda

import level.game.level_core.components.LevelContext

internal class SeriesDetailContentDndPermissionRequest(
    private val levelContext: LevelContext,
    private val context: Context
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.levelContext.toggleDndPermissionDialog(true, SeriesDetailContentOpenDndSettings(this.context))
    }
}
