/*
 * Wraps a dismiss callback as a no-argument function that forwards each call to it.
 */
package level.game.ui

internal class EditRecommendationDismissAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss.invoke()
    }
}
