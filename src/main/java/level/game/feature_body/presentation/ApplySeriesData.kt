/*
 * Copies a loaded series result into the series screen state and starts the work that depends on
 * it. Nothing happens unless the result carries both series details and an item list. The details
 * and items are written at once, and then separate coroutines on the given scope refresh liked
 * state, per-item download status, favourite and silent status, and automatic silent mode. The
 * completion fraction is written without waiting, so it can land before those coroutines finish.
 * Each write goes through update on a MutableStateFlow, which applies the change atomically, so
 * concurrent copies keep each other's fields.
 */
package level.game.feature_body.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.SeriesItems
import level.game.level_core.networking.Resource

internal fun applySeriesData(scope: CoroutineScope, model: BodySectionViewModel, seriesData: Resource<SeriesItems>, seriesId: String) {
    if (seriesData.data != null) {
        // A null in either part leaves the state untouched and launches no coroutines.
        if (seriesData.data!!.seriesDetails != null && seriesData.data!!.data != null) {
            model._seriesWorkoutScreenState.update {
                it.copy(
                    currentSeriesItem = seriesData.data!!.seriesDetails,
                    seriesItems = seriesData.data!!.data,
                )
            }
            scope.launch {
                model.updateSeriesActivitiesLikedState(seriesData.data!!.data)
            }
            scope.launch {
                // An item counts as finished whenever the helper returns any non-null initial
                // state for its id.
                seriesData.data!!.data.forEach { activity ->
                    model.downloadStateMap[activity.id] = if (model.downloadHelper.getInitialDownloadState(activity.id) != null) DownloadProgress.DownloadFinished else DownloadProgress.NotDownloaded
                }
            }
            scope.launch {
                // The series is looked up with an empty activity id and the series id, the same
                // shape toggleFavorite uses when it changes it.
                val isFavourite = model.favoriteUseCase.checkIfActivityIsFavorite("", 1, seriesId)
                model._seriesWorkoutScreenState.update {
                    it.copy(
                        isFavorite = isFavourite,
                        isDndModeOn = model.dndModeEnabler.checkForAlreadySilent()
                    )
                }
            }
            scope.launch {
                // 1 turns silent mode on right away, 2 shows the silent mode popup
                val autoTurnDndModeState = model.getAllWorkoutsUseCase.canTurnOnDndModeAutomatically()
                // Values other than 1 or 2 leave silent mode and the popup unchanged.
                if (autoTurnDndModeState == 1) {
                    model.dndModeEnabler.turnOnSilentMode()
                    model._seriesWorkoutScreenState.update {
                        it.copy(isDndModeOn = true)
                    }
                } else if (autoTurnDndModeState == 2) {
                    model._seriesWorkoutScreenState.update {
                        it.copy(isAutoDndDialogVisible = true)
                    }
                }
            }
            // Items whose completed flag is null count as not completed, so 3 done of 4 gives
            // 0.75, and an empty list divides 0 by 0 and gives NaN.
            model._seriesWorkoutScreenState.update {
                it.copy(
                    completedSeriesPercent = seriesData.data!!.data.filter { item -> item.completed ?: false }.size.toFloat().div(seriesData.data!!.data.size.toFloat())
                )
            }
        }
    }
}
