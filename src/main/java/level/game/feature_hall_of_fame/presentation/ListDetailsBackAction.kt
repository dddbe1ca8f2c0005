/*
 * Wraps an onBack callback as a function object that calls it when invoked.
 */
package level.game.feature_hall_of_fame.presentation

internal class ListDetailsBackAction(
    val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBack()
    }
}
