/*
 * A composable function object for a generic error dialog that offers a Retry button, which goes
 * through RetryErrorAction.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

internal class SomethingWentWrongDialog(
        private val levelTypography: Typography,
        private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // cancellable is false, so the user can only leave through its actions, and retry runs the
        // stored confirm callback before hiding the error dialog.
        CustomDialog(
                dismissAction = AffirmationErrorDismissAction(levelContext = levelContext),
                confirmAction = RetryErrorAction(levelContext = levelContext),
                confirmText = "Retry",
                bodyText = "Please try again.",
                headerText = "Something went wrong",
                cancellable = false,
                typography = levelTypography,
        )
    }
}
