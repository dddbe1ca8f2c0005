/*
 * A composable function object for the prompt shown when leaving a sleep journey. It reuses the
 * same header resource as the meditation skip dialog, but its body text is a literal. Both actions
 * are bound to one shared LevelContext and are rebuilt on each recomposition.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog

internal class SleepJourneyDialog(
        private val levelTypography: Typography,
        private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The cancelText and confirmText labels are literals, so they are not localized through
        // resources the way the header is.
        CustomDialog(
                dismissAction = SleepDialogConfirmAction(levelContext = levelContext),
                confirmAction = SleepDialogCancelAction(levelContext = levelContext),
                headerText = stringResource(R.string.sure_to_leave_text),
                cancellable = true,
                cancelText = "Play later",
                confirmText = "Resume",
                bodyText = "Continue your sleep journey and you will soon see the benefits in your life",
                typography = levelTypography,
        )
    }
}
