/*
 * Renders a full-width search bar as a lazy list item. The bar works as a button to the search
 * screen rather than as a text input, and the scope parameter is not read.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import level.game.level_core.components.SearchBar
import level.game.level_resources.R

class SearchItemContent(
    private val goToSearch: () -> Unit,
    private val typography: Typography,
) {

    @Composable
    fun Content(scope: LazyItemScope) {
        // Four localized placeholder strings are resolved from resources on each composition and
        // passed to the bar.
        val placeholders = listOf(
            stringResource(id = R.string.meditations),
            stringResource(id = R.string.workout),
            stringResource(id = R.string.stories),
            stringResource(id = R.string.music)
        )
        // value stays empty and onValueChange drops input, so typed text is never shown, and
        // onSearch only calls goToSearch.
        SearchBar(
            modifier = Modifier.fillMaxWidth(),
            onSearch = { goToSearch() },
            typography = typography,
            enabled = true,
            value = "",
            onValueChange = { },
            label = "",
            placeholders = placeholders
        )
    }
}
