/*
 * Stores a new position and progress value into three shared Ref.FloatRef holders. Any code
 * holding the same holders reads the latest values after each call.
 */
package level.game.feature_journey.presentation

import kotlin.jvm.internal.Ref

internal class JourneyPathPositionUpdater(
    private val currX: Ref.FloatRef,
    private val currY: Ref.FloatRef,
    private val progressDirec: Ref.FloatRef
) : (
        Float,
        Float,
        Float
    ) -> Unit {
    override fun invoke(
        nextX: Float,
        nextY: Float,
        newProgressIndex: Float
    ) {
        // The three writes are independent, and each overwrites the previous value.
        currX.element = nextX
        currY.element = nextY
        progressDirec.element = newProgressIndex
    }
}
