/*
 * Flips the favourite status of either a single workout or the current series, chosen by the
 * event's isSeries flag. It logs a button-click event, then stores whatever status the use case
 * returns in the matching screen state. The event label is chosen from the state as it was before
 * the change, so "Remove Favourite" is logged when the item was a favourite.
 */
package level.game.feature_body.presentation

import kotlinx.coroutines.flow.update

internal suspend fun toggleFavorite(model: BodySectionViewModel, event: BodySectionEvents) {
    // The cast throws a ClassCastException for any other event type, so callers must pass only
    // ToggleFavorite events.
    with(event as BodySectionEvents.ToggleFavorite) {
        if (!isSeries) {
            val isFavourite = model.favoriteUseCase.addOrRemoveActivityFromFavorites(activityId, "1")
            if (model._singleWorkoutScreenState.value.isFavourite) {
                model.eventHelper.buttonClickedEvent("Remove Favourite", "Workout Details", "Single")
            } else
                model.eventHelper.buttonClickedEvent("Add Favourite", "Workout Details", "Single")
            model._singleWorkoutScreenState.update {
                it.copy(isFavourite = isFavourite)
            }
        } else {
            // Needs currentSeriesItem to be set already, as applySeriesData does; if it is null,
            // the !! throws.
            val activityId = model._seriesWorkoutScreenState.value.currentSeriesItem!!.id.toString()
            val isFavourite = model.favoriteUseCase.addOrRemoveActivityFromFavorites(
                "",
                "1",
                activityId
            )
            if (model._seriesWorkoutScreenState.value.isFavorite) {
                model.eventHelper.buttonClickedEvent("Remove Favourite", "Workout Details", "Series")
                // The toast text follows the old state, not the value returned above.
                showToast("Series removed from favorites")
            } else {
                model.eventHelper.buttonClickedEvent("Add Favourite", "Workout Details", "Series")
                showToast("Series added from favorites")
            }
            // The stored flag is the use case's result and not a plain negation of the old value.
            model._seriesWorkoutScreenState.update {
                it.copy(isFavorite = isFavourite)
            }
        }
    }
}
