/*
 * Immutable state for a language selection screen, holding a loading flag, the available
 * languages, an optional chosen language, and series and single activity lists, all empty by
 * default.
 */
package level.game.feature_mind.presentation.states

import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse

data class LanguageSelectionScreenState(
    val isLanguageDataLoading: Boolean = false,
    val allLanguages : List<LanguageResponse> = emptyList(),
    val selectedLanguage : LanguageResponse? = null,
    val seriesItems : List<ActivityResponse> = emptyList(),
    val singleActivities : List<ActivityResponse> = emptyList()
)
