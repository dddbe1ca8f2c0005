/*
 * Turns a change of the DND switch into an OnDndModeToggled event for the screen's event handler.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context

import kotlin.jvm.internal.Lambda

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.LevelContext

internal class SeriesDetailContentDndToggle(
    private val onEvents: (MeditationScreenEvents) -> Unit,
    private val levelContext: LevelContext,
    private val context: Context
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // A new permission-request callback, built from the same LevelContext and Context, travels
        // with the new value for the handler to call when it chooses.
        this.onEvents(MeditationScreenEvents.OnDndModeToggled(enabled, SeriesDetailContentDndPermissionRequest(this.levelContext, this.context)))
    }
}
