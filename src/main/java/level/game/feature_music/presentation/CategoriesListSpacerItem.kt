package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight20

// Lazy-list item of the categories list: a 20 spacer.
@Composable
internal fun LazyItemScope.CategoriesListSpacerItem() {
    // The LazyItemScope receiver limits this to lazy-list item content.
    SpacerHeight20()
}
