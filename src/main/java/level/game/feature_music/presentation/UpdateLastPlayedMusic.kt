/*
 * Looks up the event's activity id in the view model's current playlist, makes any match the
 * playing item, then saves whatever is currently played.
 */
package level.game.feature_music.presentation

suspend fun updateLastPlayedMusic(
    event: MusicScreenEvents.UpdateLastPlayedActivity,
    viewModel: MusicViewModel
) {
    event.activityId?.let { id ->
        if (id.isNotEmpty()) {
            // A non-numeric id makes toInt throw, and no match skips only the state update.
            val selectedData = viewModel.currentlyPlayingPlaylist.find { it.id == id.toInt() }
            selectedData?.let {
                viewModel.updateCurrentPlayingMusicState(it)
            }
            viewModel.musicScreenState.value.currentPlayedMusic?.let {
                viewModel.activityDataRepository.updateData(it)
            }
        }
    }
}
