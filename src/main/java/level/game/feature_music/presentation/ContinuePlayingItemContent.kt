/*
 * Composable item renderer that looks up a ContinuedCategory by index and draws it with
 * IncompletePlaylistItem, using the card size and typography fixed at construction.
 */
package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.data.ContinuedCategory

public class ContinuePlayingItemContent(
    private val items: kotlin.collections.List<ContinuedCategory>,
    private val onContinuePlayingCardClicked: (ContinuedCategory) -> Unit,
    private val continuePlayingCardWidth: Dp,
    private val continuePlayingCardHeight: Dp,
    private val typography: Typography
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // Throws IndexOutOfBoundsException when index is outside items, so callers must pass a
        // position within the list.
        val category: ContinuedCategory = items[index]
        // The click lambda captures this category, so a tap reports the item drawn at this index.
        IncompletePlaylistItem(
            { onContinuePlayingCardClicked(category) },
            category,
            continuePlayingCardWidth,
            continuePlayingCardHeight,
            typography
        )
    }
}
