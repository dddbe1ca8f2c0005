/*
 * Shows the do-not-disturb permission dialog through LevelContext. It attaches a
 * WorkoutSeriesScreenDndSettingsAction built from the same Context, so the dialog can open the
 * system settings screen.
 */
package level.game.feature_body.presentation.screens

import android.content.Context

import kotlin.jvm.internal.Lambda

import level.game.level_core.components.LevelContext

internal class WorkoutSeriesScreenDndPermissionAction(
    private val levelContext: LevelContext,
    private val context: Context
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        levelContext.toggleDndPermissionDialog(true, WorkoutSeriesScreenDndSettingsAction(context))
    }
}
