package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Keeps one shared lambda that renders the categories list spacer item wherever it is passed.
 */
internal object ComposableSingletonsCategoriesListScreenKt {
    val lambda_1: @Composable LazyItemScope.() -> Unit = { CategoriesListSpacerItem() }
}
