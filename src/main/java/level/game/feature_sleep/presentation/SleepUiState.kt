/*
 * Immutable snapshot of the sleep screen's data, with every field defaulted, so an empty state
 * needs no arguments.
 */
package level.game.feature_sleep.presentation

import level.game.feature_sleep.data.SleepMusicResponse
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.HighlightedData
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse

/**
 * As a data class, equality and copy cover all sixteen properties, so copy can change named fields
 * and keep the rest. The two maps group activities under string keys, and the selected language
 * defaults to the string "1".
 */
data class SleepUiState(
  val isLoading: Boolean = false,
  val sleepMusic: SleepMusicResponse? = null,
  val sleepMeditations: List<ActivityResponse> = emptyList(),
  val allSleepData: Map<String, List<ActivityResponse>> = emptyMap(),
  val sleepStories: Map<String, List<ActivityResponse>> = emptyMap(),
  val sleepLanguages: List<LanguageResponse> = emptyList(),
  val currentSelectedLanguage: String = "1",
  val blog: HighlightedData? = null,
  val sleepCategories: List<String> = emptyList(),
  val singleSleepItem: ActivityResponse? = null,
  val isSleepFavorite: Boolean = false,
  val singleSleepDownloadState: DownloadProgress = DownloadProgress.NotDownloaded,
  val highlightedSleepStory: ActivityResponse? = null,
  val recentAddedSleepData: List<ActivityResponse> = emptyList(),
  val recentlyPlayedSleepData: List<ActivityResponse> = emptyList(),
  val highlightedSleepMeditation: ActivityResponse? = null
)
