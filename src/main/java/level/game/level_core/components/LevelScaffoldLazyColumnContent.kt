/*
 * Adapts a content block that takes the scaffold's PaddingValues into the plain LazyListScope
 * lambda a LazyColumn expects, binding that padding once at construction.
 */
package level.game.level_core.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope

/**
 * Content slot for LazyColumn.
 */
internal class LevelScaffoldLazyColumnContent(
    private val content: LazyListScope.(PaddingValues) -> Unit,
    private val padding: PaddingValues
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        content(lazyListScope, padding)
    }
}
