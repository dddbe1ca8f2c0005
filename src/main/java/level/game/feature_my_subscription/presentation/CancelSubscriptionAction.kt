/*
 * Runs the cancellation callback only when the user has given some input; otherwise it shows a
 * short toast asking them to pick an option.
 */
package level.game.feature_my_subscription.presentation

import android.content.Context
import android.widget.Toast

private class CancelSubscriptionAction(
    private val selectedReason: String,
    private val writtenFeedback: String,
    private val onCancelSubscription: () -> Unit,
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        // Either field alone is enough, and whitespace-only feedback counts as input because
        // isNotEmpty does not trim.
        val isInputNotEmpty = selectedReason.isNotEmpty() || writtenFeedback.isNotEmpty()

        if (isInputNotEmpty) {
            onCancelSubscription()
        } else {
            Toast.makeText(
                context,
                "Select an option",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
