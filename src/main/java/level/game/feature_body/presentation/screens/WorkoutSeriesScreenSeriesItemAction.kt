/*
 * Binds one series item to the click callback, so a handler that takes no arguments can still
 * report which item was clicked.
 */
package level.game.feature_body.presentation.screens

import kotlin.jvm.internal.Lambda

import level.game.level_core.domain.ActivityResponse

internal class WorkoutSeriesScreenSeriesItemAction(
    private val onSeriesItemClicked: (ActivityResponse) -> Unit,
    private val seriesItem: ActivityResponse
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onSeriesItemClicked.invoke(seriesItem)
    }
}
