/*
 * Save handler that marks recommendations as saved in shared Compose state, then calls the
 * supplied callback.
 */
package level.game.ui

import androidx.compose.runtime.MutableState

internal class EditRecommendationSavedAction(
    private val onRecommendationSaved: () -> Unit,
    private val areRecommendationsSaved: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The flag is set first, so anything reading it inside the callback already sees true.
        areRecommendationsSaved.value = true
        onRecommendationSaved.invoke()
    }
}
