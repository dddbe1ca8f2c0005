/*
 * Immutable state for a categorised meditation screen: loading flag, chosen category and language
 * ids, activity lists keyed by string, the language list, optional technique data and individual
 * meditations.
 */
package level.game.feature_mind.presentation.states

import level.game.feature_mind.data.TechniquesResponse
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse

/**
 * Defaults describe an idle, empty screen, except that selectedLanguage starts as "1" while
 * selectedCategoryId starts empty.
 */
data class CategorisedMeditationScreenState (
    val areCategoriesLoading: Boolean = false,
    val selectedCategoryId: String = "",
    val selectedLanguage: String = "1",
    val seriesItem: Map<String, List<ActivityResponse>> = emptyMap(),
    val allLanguages: List<LanguageResponse> = emptyList(),
    val techniqueData: TechniquesResponse? = null,
    val individualMeditations: List<ActivityResponse> = emptyList()
)
