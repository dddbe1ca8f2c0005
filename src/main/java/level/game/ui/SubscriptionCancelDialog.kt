/*
 * Builds the subscription cancel notice dialog with a shocked emoji, fixed texts and two action
 * objects that run the LevelContext's stored callbacks when clicked.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog
import level.game.ui.dialogs.DialogEmoji

@Composable
internal fun SubscriptionCancelDialog(
    levelTypography: Typography,
    levelContext: LevelContext
) {
    CustomDialog(
        emoji = DialogEmoji.SHOCKED,
        dismissButtonClickAction = SubscriptionCancelDismissAction(levelContext),
        confirmButtonClickAction = SubscriptionCancelConfirmAction(levelContext),
        titleText = "Important!",
        description = "If you want to delete your account, please remember that it won’t cancel your subscription." +
                "To cancel the subscription." +
                "\nClick below!",
        confirmButtonText = "Cancel Subscription",
        confirmButtonInError = true,
        dismissButtonText = "Back",
        typography = levelTypography
    )
}
