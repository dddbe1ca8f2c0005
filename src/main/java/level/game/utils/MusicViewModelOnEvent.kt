/*
 * Wraps a MusicViewModel as a plain function, so callers can forward screen events without holding
 * the view model itself.
 */
package level.game.utils

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

class MusicViewModelOnEvent(private val viewModel: MusicViewModel) : (MusicScreenEvents) -> Unit {
    override fun invoke(event: MusicScreenEvents) {
        viewModel.onEvent(event)
    }
}
