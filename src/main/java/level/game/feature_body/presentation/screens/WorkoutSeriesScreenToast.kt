/*
 * Shows each received message as a short Android toast on the given Context.
 * WorkoutSeriesScreenToggleFavoriteAction passes it along with the favorite-toggle event.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import android.widget.Toast

import kotlin.jvm.internal.Lambda

internal class WorkoutSeriesScreenToast(private val context: Context) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(
        it: String
    ) {
        Toast.makeText(
            context,
            it,
            Toast.LENGTH_SHORT
        ).show()
    }
}
