/*
 * Wraps a selection callback and one activity into a no-argument action that passes that same
 * activity to the callback each time it is invoked.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse

internal class ActivitySelectionAction(
    private val activityClickedForSelection: (ActivityResponse) -> Unit,
    private val activity: ActivityResponse
) : Function0<Unit> {
    override fun invoke() {
        activityClickedForSelection(
            activity
        )
    }
}
