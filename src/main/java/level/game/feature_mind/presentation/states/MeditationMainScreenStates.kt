package level.game.feature_mind.presentation.states

import level.game.feature_mind.data.MeditationTechniques
import level.game.feature_mind.data.PreviousPlayedSeries
import level.game.feature_mind.presentation.screens.TagItem
import level.game.level_core.data.CoachListResponseItem
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse

/** The Mind tab: its sections as they load, and the edit-preferences sheet's tags. */
data class MeditationMainScreenStates(
    val categories: List<String> = emptyList(),
    val coaches: List<CoachListResponseItem> = emptyList(),
    val continuePlayingMeditations: List<ActivityResponse> = emptyList(),
    val inCompleteSeries: List<PreviousPlayedSeries> = emptyList(),
    val recommendedMeditations: List<ActivityResponse> = emptyList(),
    val currentVisibleRecommendation: ActivityResponse? = null,
    val recommendationsPair: Map<String, List<ActivityResponse>> = emptyMap(),
    val meditationTechniques: List<MeditationTechniques> = emptyList(),
    val highlightedSection: HighlightedSection? = null,
    val allLanguages: List<LanguageResponse> = emptyList(),
    val selectedLanguage: String = "1",
    val onboardingTags: List<TagItem> = emptyList(),
    val selectedTags: List<TagItem> = emptyList(),
    val selectedTagsList: List<String> = emptyList(),
    val selectedOnboardingTagsName: List<String> = emptyList(),
    val hasPreviousSelectedTags: Boolean = false,
    val isOnboardingTagsLoading: Boolean = false,
    val areTagsChanged: Boolean = false,
    val canCloseEditPreferenceScreen: Boolean = true,
    val showEditPreferencesSheet: Boolean = false
)
