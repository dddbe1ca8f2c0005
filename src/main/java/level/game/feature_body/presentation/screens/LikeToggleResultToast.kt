/*
 * Callback that shows the given result text as a short Android toast using the held Context.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import android.widget.Toast

internal class LikeToggleResultToast(
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(result: String) {
        Toast.makeText(context, result, Toast.LENGTH_SHORT).show()
    }
}
