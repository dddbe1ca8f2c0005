/*
 * Defines the closed set of events the meditation screen can emit, one type per user action or
 * lifecycle moment, each carrying the data that action needs. Because the interface is sealed, a
 * `when` over these events can be exhaustive, and adding a new event forces every such `when` to
 * handle it. Variants with no payload are data objects, and all the others are data classes.
 */
package level.game.feature_mind.presentation.states

import android.content.Context
import level.game.feature_mind.presentation.screens.TagItem
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.HighlightedData
import level.game.level_core.domain.ActivityResponse

/**
 * Every implementation must be declared in this same package and module, which keeps the event set
 * fixed for exhaustive checks.
 */
sealed interface MeditationScreenEvents {
    data class LoadSingleMeditation(val activityId : String) : MeditationScreenEvents


    /**
     * None of the four fields has a default, so a caller must state both the source flags and
     * which activity to play.
     */
    data class LoadSeriesMeditation(
        val activityId: String,
        val activityIdToPlay: String,
        val isFromDeeplink: Boolean,
        val isFromIap: Boolean,
    ) : MeditationScreenEvents

    data class LoadAllMeditations(val language: String) : MeditationScreenEvents

    data class LoadCategorisedMeditations(val categoryId: String, val reload:Boolean) : MeditationScreenEvents

    /**
     * The lambda takes a DownloadAvailabilityOptions value, so a receiver can pass that value back
     * to the emitting caller. Data-class equality compares lambdas by reference, so two such
     * events built with separate lambdas are unequal.
     */
    data class StartSingleMeditationDownload(
        val context: Context,
        val downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit,
    ) : MeditationScreenEvents

    data class DeleteSingleMeditation(val context: Context, val activity: ActivityResponse) : MeditationScreenEvents

    /**
     * When activityToDownload is omitted, the event carries null.
     */
    data class StartDownloadImmediately(
        val context: Context,
        val activityToDownload: ActivityResponse? = null
    ) : MeditationScreenEvents

    /**
     * Unlike StartDownloadImmediately, the activity here is required and cannot be null.
     */
    data class StartDownloadFromSeries(
        val context: Context,
        val downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit,
        val activityToDownload: ActivityResponse
    ) : MeditationScreenEvents

    data class PlayDownloadedData(val activity: ActivityResponse) : MeditationScreenEvents

    data class OnFavouriteToggled(
        val activity: ActivityResponse,
        val isCurrentPlaying: Boolean
    ) : MeditationScreenEvents

    /**
     * Omitting isSeries yields false.
     */
    data class OnFavouriteToggledForPreviousSessions(val id: String, val isSeries : Boolean = false) : MeditationScreenEvents

    data class ShareMeditation(
        val activity: ActivityResponse,
        val isFromController: Boolean
    ) : MeditationScreenEvents

    data class ShareBlog(val activity: HighlightedData) : MeditationScreenEvents

    /**
     * A data object has a single instance, so any two uses of it compare equal.
     */
    data object OnActivityEnded : MeditationScreenEvents

    data object ClearCategories : MeditationScreenEvents

    /**
     * The permission lambda is passed alongside the requested state.
     */
    data class OnDndModeToggled(
        val toggledTo: Boolean,
        val onGivePermission: () -> Unit
    ) : MeditationScreenEvents

    data class DismissAutoDndDialog(val isDissmissedForever: Boolean) : MeditationScreenEvents

    data class ChangeCurrentVisibleRecommendation(val index: Int) : MeditationScreenEvents

    data class CategoriesLanguageChanged(val languageId: String, val languageName: String) : MeditationScreenEvents

    data class OnLanguageSelected(val languageId: String) : MeditationScreenEvents

    data object OnEditPreferencesClosed : MeditationScreenEvents

    data class OnOnboardingTagsToggled(val tag: TagItem) : MeditationScreenEvents

    data object SubmitOnboardingTags : MeditationScreenEvents

    data object ScheduleNotificationOnSeriesItemCompletion : MeditationScreenEvents

    data class OnSeriesItemPlayed(val activity: ActivityResponse) : MeditationScreenEvents
}
