/*
 * Asks the music view-model to load the activities of a category.
 */
package level.game.utils

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

/**
 * Loads the activities of the given category.
 */
suspend fun getActivitiesFromCategoryEffect(
    musicViewModel: MusicViewModel,
    musicCategory: String?
) {
    // A null category is sent as an empty string.
    musicViewModel.onEvent(MusicScreenEvents.GetActivitiesFromCategory(musicCategory ?: ""))
}
