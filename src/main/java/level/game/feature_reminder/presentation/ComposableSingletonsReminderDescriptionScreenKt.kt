package level.game.feature_reminder.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas of the reminder description screen.
internal object ComposableSingletonsReminderDescriptionScreenKt {

    /**
     * Alias for the info-icon content, so both names refer to one lambda.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit =
        ReminderDescriptionInfoIcon.content
}
