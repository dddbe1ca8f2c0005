/*
 * Supplies the content of a lazy list of languages. Each language becomes a SingleLanguageItem,
 * marked selected when its id matches the selected language in the screen state. A click reports
 * two events through the EventHelper and then sends a language-selected event with the clicked id.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import level.game.feature_mind.presentation.states.LanguageSelectionScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.SingleLanguageItem
import level.game.level_core.data.EventHelper
import level.game.level_core.data.LanguageResponse

private class LanguageDetailsUiLazyRow(
    private val languages: List<LanguageResponse>,
    private val typography: Typography,
    private val languageBoxWidth: androidx.compose.ui.unit.Dp,
    private val state: LanguageSelectionScreenState,
    private val eventHelper: EventHelper,
    private val onEvents: (MeditationScreenEvents) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // Items are keyed by language id, so Compose keeps each item's state with its language
        // when the list changes. Ids must be unique, because lazy lists reject duplicate keys.
        lazyRow.items(languages.size, key = { languages[it].id }) { index ->
            val language = languages[index]
            SingleLanguageItem(
                language,
                typography = typography,
                languageBoxWidth = languageBoxWidth,
                isSelected = language.id == state.selectedLanguage?.id,
                { id, name ->
                    eventHelper.buttonClickedEvent("Language Changed", "Language", name)
                    eventHelper.languageChangeEvent(
                        screenName = "Language",
                        languageName = name,
                    )
                    // This runs only after both event calls, so the screen hears of the change
                    // last.
                    onEvents(MeditationScreenEvents.OnLanguageSelected(id))
                },
            )
        }
    }
}
