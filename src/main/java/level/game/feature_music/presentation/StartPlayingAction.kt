/*
 * Handles a StartPlaying event in one of two ways. With a non-empty activityId, it fetches that
 * activity's details, makes it the current track, loads its category's activities as the playlist
 * and starts the player with a copy. With an empty activityId, it plays event.music directly, can
 * append its category's activities to the playlist, and saves that music in the background.
 */
package level.game.feature_music.presentation

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.networking.Status

class StartPlayingAction(private val event : MusicScreenEvents, private val model : MusicViewModel) {

    suspend operator fun invoke(scope : CoroutineScope) {
        // Any other event type makes this cast throw.
        event as MusicScreenEvents.StartPlaying

        if (event.activityId.isNotEmpty()) {

            val requestToken = model.jwtBuilder.createJwt(
                mapOf(
                    "activity_id" to event.activityId,
                    "activity_type" to 3
                )
            )

            val singleMusicResponse = model.musicRepo.getSingleMusicDetails(requestToken)

            when (singleMusicResponse.status) {
                Status.SUCCESS -> {

                    val activity = singleMusicResponse.data!!.data
                    Log.d("MusicViewModel", "StartPlaying: $activity")

                    model.updateCurrentPlayingMusicState(activity)

                    // A null category is passed as an empty string. A null result leaves
                    // categoryActivities unchanged.
                    val categoryResponse = model.getActivitiesForCategory(
                        activity.category ?: ""
                    )

                    categoryResponse?.let {
                        model._musicScreenState.update { prevState ->
                            prevState.copy(
                                categoryActivities = categoryResponse.data
                            )
                        }
                    }


                    // Replaces the existing playlist; the player receives a copy taken after the
                    // refill.
                    model.currentlyPlayingPlaylist.apply {
                        clear()
                        addAll(model._musicScreenState.value.categoryActivities)
                    }

                    event.startPlayer(
                        model.currentlyPlayingPlaylist.toList()
                    )

                }

                else -> {}
            }
        } else {

            // Unlike the first branch, this one does not clear the playlist, so the category
            // activities are added after whatever it already holds.
            if (event.loadPlaylist) {
                val categoryActivities = model.getActivitiesForCategory(event.music.category ?: "")
                categoryActivities?.let {
                    // A null or empty result keeps the previous categoryActivities, and those are
                    // still appended below.
                    if (!it.data.isNullOrEmpty()) {
                        model._musicScreenState.update { prevState ->
                            prevState.copy(
                                categoryActivities = it.data
                            )
                        }
                    }
                }

                model.currentlyPlayingPlaylist.apply {
                    addAll(model._musicScreenState.value.categoryActivities)
                }
            }

            Log.d("MusicViewModel", "StartPlaying else: ${event.music}")

            model.updateCurrentPlayingMusicState(
                music = event.music
            )

            // Saving runs in a separate coroutine, so this method returns without waiting for it.
            scope.launch {
                model.activityDataRepository.updateData(event.music)
            }
        }
    }
}
