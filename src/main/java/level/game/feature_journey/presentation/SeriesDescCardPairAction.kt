/*
 * A callback that takes two Strings and ignores both of them.
 */
package level.game.feature_journey.presentation

internal object SeriesDescCardPairAction : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) = Unit
}
