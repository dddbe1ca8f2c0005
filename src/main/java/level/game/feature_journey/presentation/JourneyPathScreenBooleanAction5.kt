package level.game.feature_journey.presentation

/**
 * An empty callback taking one Boolean, which is ignored, so it has no effect.
 */
internal object JourneyPathScreenBooleanAction5 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
