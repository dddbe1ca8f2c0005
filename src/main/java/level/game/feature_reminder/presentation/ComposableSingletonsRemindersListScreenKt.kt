/*
 * Exposes the reminders list's top and bottom spacer items as stored lambdas, each forwarding to
 * the content of its own spacer object.
 */
package level.game.feature_reminder.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Shared composable lambdas of the reminders list screen.
internal object ComposableSingletonsRemindersListScreenKt {

    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit =
        RemindersListTopSpacer.content

    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit =
        RemindersListBottomSpacer.content
}
