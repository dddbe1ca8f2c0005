/*
 * Turns a Boolean do-not-disturb toggle into a DndModeToggled event sent through onEvent. Each
 * call builds a new WorkoutSeriesScreenDndPermissionAction and passes it with the event, so the
 * event's handler has a way to open the permission dialog.
 */
package level.game.feature_body.presentation.screens

import android.content.Context

import kotlin.jvm.internal.Lambda

import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext

internal class WorkoutSeriesScreenDndModeAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val levelContext: LevelContext,
    private val context: Context
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(
        it: Boolean
    ) {
        onEvent.invoke(
            BodySectionEvents.DndModeToggled(
                it,
                WorkoutSeriesScreenDndPermissionAction(levelContext, context),
                true
            )
        )
    }
}
