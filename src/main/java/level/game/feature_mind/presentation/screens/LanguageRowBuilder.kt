/*
 * Adds one selectable language item per language to a lazy list, as a content block passed to a
 * LazyListScope. Each item is keyed by the language id and marked selected when that id equals the
 * state's selected language. Choosing an item sends a CategoriesLanguageChanged event with the
 * chosen id and name through onEvents. The state is read when each item is composed.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Typography
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import level.game.feature_mind.presentation.states.CategorisedMeditationScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.SingleLanguageItem
import level.game.level_core.data.LanguageResponse

internal class LanguageRowBuilder(
    private val languages: List<LanguageResponse>,
    private val state: CategorisedMeditationScreenState,
    private val typography: Typography,
    private val languageBoxWidth: Dp,
    private val onEvents: (MeditationScreenEvents) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(block: LazyListScope) {
        // Keys come from language ids, so ids must be unique within the list, because Compose
        // throws on duplicate keys. The content type is always null, so all items share one type.
        block.items(items = languages, key = LanguageIdSelector, contentType = NoContentType) { response ->
            SingleLanguageItem(
                language = response,
                typography = typography,
                languageBoxWidth = languageBoxWidth,
                isSelected = response.id == state.selectedLanguage,
                onLanguageSelected = { languageId, languageName ->
                    onEvents(
                        MeditationScreenEvents.CategoriesLanguageChanged(
                            languageId = languageId,
                            languageName = languageName
                        )
                    )
                }
            )
        }
    }
}
