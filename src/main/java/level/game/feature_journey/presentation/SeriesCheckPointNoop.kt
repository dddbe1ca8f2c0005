/*
 * A parameterless callback object whose invocation has no effect.
 */
package level.game.feature_journey.presentation

object SeriesCheckPointNoop: () -> Unit {

    override fun invoke() {

    }

}
