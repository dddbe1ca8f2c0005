/*
 * Reads completedSeriesPercent from the held state on every call, so the value is not fixed when
 * the object is built.
 */
package level.game.feature_body.presentation.screens

import kotlin.jvm.internal.Lambda

import level.game.feature_body.presentation.states.WorkoutSeriesScreenState

internal class WorkoutSeriesScreenCompletedPercentAction(
    private val seriesScreenState: WorkoutSeriesScreenState
) : Lambda<Float>(0), Function0<Float> {
    override fun invoke(): Float {
        return seriesScreenState.completedSeriesPercent
    }
}
