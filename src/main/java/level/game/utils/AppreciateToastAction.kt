/*
 * Shows a short acknowledgement toast when invoked as a no-argument function object.
 */
package level.game.utils

import android.content.Context
import android.widget.Toast

internal class AppreciateToastAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() = Toast.makeText(context, "Greatness acknowledges greatness.", Toast.LENGTH_SHORT).show()
}
