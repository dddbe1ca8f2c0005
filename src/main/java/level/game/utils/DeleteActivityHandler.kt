package level.game.utils

import android.content.Context

import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

/** Drop-down "Delete" click → asks the host to open the delete-confirm dialog. */
internal class DeleteActivityHandler(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val meditationViewModel: MeditationViewModel,
    private val context: Context,
) : (ActivityResponse) -> Unit {
    /**
     * Deleting only opens the confirm dialog; the actual delete runs in DeleteMeditationAction, which
     * captures this activity, only if the user confirms.
     */
    override fun invoke(activity: ActivityResponse) {
        // The click is logged before the dialog opens, so it counts even when deletion is
        // cancelled.
        eventHelper.buttonClickedEvent(
            "Delete",
            "Meditation Player",
            "Drop Down"
        )
        levelContext.toggleActivityDeleteDialog(
            isActive = true,
            onConfirm = DeleteMeditationAction(meditationViewModel, context, activity)

        )
    }
}
