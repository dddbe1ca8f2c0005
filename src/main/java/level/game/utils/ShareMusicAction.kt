/*
 * Share button handler: it logs the click as an analytics event, then asks the music view model to
 * share using the given context.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.data.EventHelper

internal class ShareMusicAction(
    private val eventHelper: EventHelper,
    private val musicViewModel: MusicViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Share", "Music Player")
        musicViewModel.onEvent(MusicScreenEvents.ShareMusic(context))
    }
}
