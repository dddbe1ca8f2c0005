/*
 * Replaces lastPlayedMusic with the first value emitted by the activity data repository's flow.
 */
package level.game.feature_music.presentation

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun MusicViewModel.loadLastPlayedMusic() {
    lastPlayedMusic.update {
        val newState = (activityDataRepository.getData()).first()
        newState
    }
}
