/*
 * Declares the closed set of events for the sleep feature as a sealed interface, so a `when` over
 * it can be checked for every case. Events that need no data are objects; the rest are data
 * classes carrying ids, a Context or callbacks.
 */
package level.game.feature_sleep.presentation

import android.content.Context
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.HighlightedData
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.AudioStoppageTime

sealed interface SleepEvents {

    data object LoadSleepData : SleepEvents
    data object LoadSleepStories : SleepEvents
    /**
     * The activityId is a String here, while LoadSeriesData and ToggleFavorite take Int ids.
     */
    data class LoadSingleSleep(val activityId: String) : SleepEvents

    data class LoadSeriesData(val activityId: Int, val seriesId: String) : SleepEvents
    /**
     * The languageUpdate lambda takes part in the generated equals, and lambdas compare by
     * reference, so two events with the same language are unequal if their callbacks differ.
     */
    data class OnLanguageChanged(val language: String, val languageUpdate: () -> Unit) :
        SleepEvents

    data class ToggleFavorite(val activityId: Int) : SleepEvents
    data class OnBlogShared(val highlightedSection: HighlightedData) : SleepEvents

    data object OnUrlShared : SleepEvents

    /**
     * The availability result comes back through downloadAvailabilityCallback, not as a value held
     * by the event.
     */
    data class StartSingleSleepActivityDownload(
        val context: Context,
        val downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit
    ) : SleepEvents

    data class StartDownloadImmediately(val context: Context, val activity: ActivityResponse) :
        SleepEvents

    data class DeleteSleepActivity(val context: Context, val activity: ActivityResponse) :
        SleepEvents

    data object Reset : SleepEvents

    /**
     * audioStoppageTime is nullable, so the event can be sent with no stoppage time.
     */
    data class OnTimerSet(val audioStoppageTime: AudioStoppageTime?) : SleepEvents
}
