/*
 * Turns a context into a message callback that shows any text it receives as a short toast. The
 * save path passes it along with the edit event.
 */
package level.game.feature_reminder.presentation

import android.content.Context
import android.widget.Toast

internal class ShowMessageAction(
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(
            context,
            message,
            Toast.LENGTH_SHORT
        ).show()
    }

}
