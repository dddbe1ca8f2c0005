package level.game.feature_journey.presentation

/**
 * An empty callback taking two Strings, both ignored, with no effect.
 */
internal object JourneyPathScreenStringPairAction4 : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
    }
}
