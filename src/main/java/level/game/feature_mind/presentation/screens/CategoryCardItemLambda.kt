/*
 * Renders one meditation category card for a lazy list slot, with a click handler that reports
 * that category's id, name and thumbnail URL.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.feature_mind.data.MeditationTechniques
import level.game.level_core.components.BoxCardWithoutFillImage
import level.game.level_core.ui.mindCategoryColor3

/**
 * Holds the card size, category list, typography and click callback so that each lazy item can be
 * drawn from its index alone.
 */
internal class CategoryCardItemLambda(
    private val categoryCardWidth: Dp,
    private val categoryCardHeight: Dp,
    private val categories: List<MeditationTechniques>,
    private val screenTypography: Typography,
    private val onCategoryClicked: (String, String, String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be valid for categories, because it is read here and again inside the
        // click handler; every card gets the same fixed background colour.
        BoxCardWithoutFillImage(
            onCardClicked = CategoryClickLambda(onCategoryClicked, categories, index),
            cardWidth = categoryCardWidth,
            cardHeight = categoryCardHeight,
            thumbnailUrl = categories[index].thumbnailUrl,
            title = categories[index].name,
            typography = screenTypography,
            backgroundColor = mindCategoryColor3,
        )
    }
}
