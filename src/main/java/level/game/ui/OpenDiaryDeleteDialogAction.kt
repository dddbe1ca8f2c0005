/*
 * Calls displayDiaryDeleteDialog with shouldDismiss false and with both diaryCanceled and
 * diaryDeleted null; unlike the button handlers, it runs no stored callback first.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class OpenDiaryDeleteDialogAction(
    private val levelContext: LevelContext
) : Function0<Unit> {
    override fun invoke() {
        levelContext.displayDiaryDeleteDialog(
            shouldDismiss = false,
            diaryCanceled = null,
            diaryDeleted = null
        )
    }
}
