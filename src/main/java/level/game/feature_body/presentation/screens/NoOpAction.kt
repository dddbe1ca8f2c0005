/*
 * A singleton callback whose call does nothing and returns Unit.
 */
package level.game.feature_body.presentation.screens

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
