/*
 * Writes the requested visibility into shared mutable state, so composables that read it
 * recompose.
 */
package level.game.feature_search.presentaion

import androidx.compose.runtime.MutableState

internal class SuggestionsVisibilityHandler(
    private val areSearchSuggestionsVisible: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        areSearchSuggestionsVisible.value = visible
    }
}
