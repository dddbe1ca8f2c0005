/*
 * Function object that takes no arguments and does nothing when called.
 */
package level.game.feature_mind.presentation.screens

internal object NoopLambda : () -> Unit {
    override fun invoke() {}
}
