package level.game.feature_reminder.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight30

// Top spacing item of the reminders list.
internal object RemindersListTopSpacer {

    /**
     * One shared lambda that emits SpacerHeight30 as the gap above the first row.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight30()
    }
}
