/*
 * An empty callback taking two Long values and a Float, all ignored.
 */
package level.game.feature_journey.presentation

internal object JourneyAudioPlayerProgressAction :
    (Long, Long, Float) -> Unit {
    override fun invoke(
        p1: Long,
        p2: Long,
        p3: Float
    ) {
    }
}
