/*
 * Each event is either a data object with no payload or a data class whose fields carry the
 * selection, ids, activity or callbacks the screen supplies. Several events also carry lambdas or
 * an Android Context. Data class equality compares every field, and lambdas compare by reference.
 * So two events with the same data but freshly created callbacks are not equal.
 */
package level.game.feature_body.presentation

import android.content.Context
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.HighlightedData
import level.game.level_core.data.WorkoutPlayListDetails
import level.game.level_core.domain.ActivityResponse

/**
 * What the body screens ask of BodySectionViewModel.onEvent. Not sealed, so events the view model
 * does not handle are ignored.
 */
interface BodySectionEvents {
    /**
     * A data object has one instance, so it can be matched with `is` or `==`, and its toString is
     * just its name.
     */
    data object LoadData : BodySectionEvents

    data object LoadBodyStats : BodySectionEvents

    data object ResetState : BodySectionEvents

    data class OnSelectState(val state: String) : BodySectionEvents

    data class OnSelectCategory(val category: String) : BodySectionEvents

    data class GetSingleWorkoutData(val workoutId: String) : BodySectionEvents

    /**
     * Unlike GetSingleWorkoutData, which sends only an id, this carries the whole
     * ActivityResponse.
     */
    data class LoadSingleWorkoutDataOffline(val activity: ActivityResponse) : BodySectionEvents

    data class LoadSeriesData(val seriesId: String, val isFromDeeplink: Boolean) : BodySectionEvents

    data class ToggleSingleActivityCard(val item: WorkoutPlayListDetails) : BodySectionEvents

    /** A series is toggled by its own id, with isSeries set; a single workout by its activity id. */
    data class ToggleFavorite(
        val activityId: String,
        val isSeries: Boolean = false,
        val showToast: (String) -> Unit = {}
    ) : BodySectionEvents

    /**
     * Unlike ToggleFavorite, showToast has no default here, so every sender must pass one.
     */
    data class OnSeriesItemLikeToggled(
        val activityId: String,
        val isDropDown: Boolean,
        val showToast: (String) -> Unit
    ) : BodySectionEvents

    /**
     * calledByUser defaults to true, so a toggle counts as user-initiated unless the sender passes
     * false.
     */
    data class DndModeToggled(
        val toggledTo: Boolean,
        val onGivePermission: () -> Unit,
        val calledByUser: Boolean = true
    ) : BodySectionEvents

    data class DismissAutoDndDialog(val neverShowAgain: Boolean) : BodySectionEvents

    /**
     * Callers such as ShareSeriesItemAction pass these positionally. Because category and id are
     * both Strings, reordering them would compile and silently swap the values.
     */
    data class OnUrlShared(val category: String, val id: String, val isSeries: Boolean) : BodySectionEvents

    data class OnBlogShared(val data: HighlightedData) : BodySectionEvents

    data class StartDownloadFromSeries(
        val context: Context,
        val downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit,
        val activityToDownload: ActivityResponse,
        val isDropDown: Boolean
    ) : BodySectionEvents

    /**
     * Unlike StartDownloadFromSeries, this carries no activity, so the event does not name the
     * workout to download.
     */
    data class StartSingleWorkoutDownload(
        val context: Context,
        val downloadAvailabilityCallback: (DownloadAvailabilityOptions) -> Unit
    ) : BodySectionEvents

    /**
     * activityToDownload defaults to null, and there is no availability callback, so the event can
     * be sent with only a Context.
     */
    data class StartDownloadImmediately(
        val context: Context,
        val activityToDownload: ActivityResponse? = null
    ) : BodySectionEvents

    data class DeleteSingleWorkout(val context: Context, val activity: ActivityResponse) : BodySectionEvents
}
