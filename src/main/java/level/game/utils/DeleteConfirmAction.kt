package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

/** Forwards confirmation to the view-model which deletes the activity. */
class DeleteConfirmAction(
    private val musicViewModel: MusicViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The context travels inside the event, so the view-model receives it with each deletion.
        musicViewModel.onEvent(MusicScreenEvents.OnDeleteCLicked(context))
    }
}
