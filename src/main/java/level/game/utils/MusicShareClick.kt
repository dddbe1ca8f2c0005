/*
 * Logs a share button click for the music player, then asks the music view model to share, passing
 * the context; unlike the download and favorite handlers, it needs no current track.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.data.EventHelper

internal class MusicShareClick(
    private val eventHelper: EventHelper,
    private val musicViewModel: MusicViewModel,
    private val context:Context,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Share",
            "Music Player"
        )
        musicViewModel.onEvent(
            MusicScreenEvents.ShareMusic(context)
        )
    }
}
