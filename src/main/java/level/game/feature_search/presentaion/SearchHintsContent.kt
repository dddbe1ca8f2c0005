/*
 * Draws the search hint column inside an animated visibility block, showing at most three
 * suggestions for the current query.
 */
package level.game.feature_search.presentaion

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager

internal class SearchHintsContent(
    private val searchQuery: String,
    private val searchSuggestions: List<String>,
    private val focusManager: FocusManager,
    private val onSearch: (String) -> Unit,
    private val toggleSearchSuggestions: (Boolean) -> Unit,
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        // Picking a hint clears focus, runs the search with that hint, then hides the suggestions.
        val onClearFocusSearchAndToggleSearchSuggestions: (String) -> Unit = {
            focusManager.clearFocus()
            onSearch(it)
            toggleSearchSuggestions(false)
        }

        // take(3) keeps the whole list when it holds fewer than three.
        SearchHintColumn(
            searchQuery,
            searchSuggestions.take(3),
            onClearFocusSearchAndToggleSearchSuggestions
        )
    }
}
