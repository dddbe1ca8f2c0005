package level.game.feature_mind.presentation.viewmodels

import level.game.feature_mind.presentation.states.MeditationScreenEvents

internal class ToggleFavouriteForPreviousSessions(
    private val event: MeditationScreenEvents,
    private val viewModel: MeditationViewModel
) {
    suspend operator fun invoke() {
        // Smart-casts event for the rest of the method; other event types throw
        // ClassCastException.
        event as MeditationScreenEvents.OnFavouriteToggledForPreviousSessions

        // A series passes its id as the third argument, with an empty first one.
        val liked = if(!event.isSeries) {  viewModel.activityFavoriteUseCase.addOrRemoveActivityFromFavorites(event.id, "2") }
        else { viewModel.activityFavoriteUseCase.addOrRemoveActivityFromFavorites("", "2", event.id) }

        // Stores the returned state, not the requested toggle.
        viewModel.previousSessionsLikedMap.put(event.id, liked)

        if (liked) {
            viewModel.eventHelper.buttonClickedEvent("Add Favourite", "Mind", "Continue Played")
        } else {
            viewModel.eventHelper.buttonClickedEvent("Remove Favourite", "Mind", "Continue Played")
        }
    }
}
