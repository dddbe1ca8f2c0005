/*
 * A second stateless no-op callback; invoking it does nothing at all.
 */
package level.game.feature_body.presentation.screens

internal object BodyMainEmptyAction2 : () -> Unit {
    override fun invoke() { }
}
