package level.game.feature_body.presentation.screens

import androidx.compose.runtime.MutableIntState

import kotlin.jvm.internal.Lambda

/**
 * Receives a reported line count and writes it into the shared description state.
 */
internal class WorkoutSeriesScreenLinesOfDescriptionAction(
    private val linesOfDescription: MutableIntState
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(
        it: Int
    ) {
        // Stores the new line count in the delegated description state
        linesOfDescription.intValue = it
    }
}
