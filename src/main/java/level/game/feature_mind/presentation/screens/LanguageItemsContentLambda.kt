/*
 * Draws one language option for each lazy list index, marks it selected when its id equals
 * selectedLanguage, and hands selection to the callback.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.SingleLanguageItem
import level.game.level_core.data.LanguageResponse

class LanguageItemsContentLambda(
    private val items: List<*>,
    private val screenTypography: Typography,
    private val languageBoxWidth: Dp,
    private val selectedLanguage: String?,
    private val onLanguageSelected: (String, String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Every item must be a LanguageResponse, or this cast throws a ClassCastException when
        // that index is composed.
        val language = items[index] as LanguageResponse
        SingleLanguageItem(
            language = language,
            typography = screenTypography,
            languageBoxWidth = languageBoxWidth,
            isSelected = language.id == selectedLanguage,
            onLanguageSelected = onLanguageSelected,
        )
    }
}
