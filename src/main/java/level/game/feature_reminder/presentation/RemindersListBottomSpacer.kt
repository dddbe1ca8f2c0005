package level.game.feature_reminder.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Bottom spacing item of the reminders list, kept clear of the navigation bar.
internal object RemindersListBottomSpacer {

    /**
     * The Spacer has no content, so its height is the navigation bar inset plus 40.dp. This keeps
     * the last row clear of the bar when drawing edge-to-edge.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier
                .navigationBarsPadding()
                .padding(bottom = 40.dp),
        )
    }
}
