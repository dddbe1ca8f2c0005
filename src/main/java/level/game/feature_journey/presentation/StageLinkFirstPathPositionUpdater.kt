/*
 * Writes reported values into Ref.FloatRef holders given at construction, so any code sharing
 * those holders reads the latest position.
 */
package level.game.feature_journey.presentation

import kotlin.jvm.internal.Ref

/**
 * Stores the reported path position and progress direction.
 */
internal class StageLinkFirstPathPositionUpdater(
    private val currX: Ref.FloatRef,
    private val currY: Ref.FloatRef,
    private val progressDirection: Ref.FloatRef
) : Function3<Float, Float, Float, Unit> {
    
    /**
     * Later calls overwrite earlier ones; nothing is accumulated.
     */
    override fun invoke(x: Float, y: Float, newProgressDirection: Float) {
        currX.element = x
        currY.element = y
        progressDirection.element = newProgressDirection
    }
}
