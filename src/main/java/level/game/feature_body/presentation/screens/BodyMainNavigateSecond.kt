/*
 * Adapter callback that forwards each invocation straight to the wrapped navigateTo lambda.
 */
package level.game.feature_body.presentation.screens

internal class BodyMainNavigateSecond(private val navigateTo: () -> Unit) : () -> Unit {
    override fun invoke() {
        navigateTo()
    }
}
