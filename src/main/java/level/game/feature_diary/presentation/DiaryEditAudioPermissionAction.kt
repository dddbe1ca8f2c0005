/*
 * Runs the Allow action of the permission request dialog: allowRequest builds a one-shot callable
 * and invokes it at once.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState
import level.game.level_core.data.RuntimePermissionHelper

private class DiaryEditAudioPermissionAction(
    private val state: DiaryState,
    private val audioPermissionHelper: RuntimePermissionHelper,
    private val onEvent: (DiaryEvents) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Only non-image requests go to the permission helper; an IMAGE request skips straight to
        // closing the dialog.
        if (state.requestType != PermissionType.IMAGE) {
            audioPermissionHelper.requestPermissions()
        }
        // Sent in every case, after any permission request, with the request type unchanged.
        onEvent(DiaryEvents.ShowRequestDialog(false, state.requestType))
    }
}

/** The Allow button of the permission request dialog. */
internal fun allowRequest(state: DiaryState, audioPermissionHelper: RuntimePermissionHelper, onEvent: (DiaryEvents) -> Unit) =
    DiaryEditAudioPermissionAction(state, audioPermissionHelper, onEvent)()
