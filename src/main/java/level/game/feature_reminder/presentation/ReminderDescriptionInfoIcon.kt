/*
 * Defines a 23dp info icon, tinted with the shared content colour, as a RowScope lambda. The
 * reminder description screen's singleton object reuses this lambda.
 */
package level.game.feature_reminder.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.getContentColor
import level.game.level_resources.R

// Info icon placed in the row slot of the reminder description scaffold.
internal object ReminderDescriptionInfoIcon {

    /**
     * Held in a val, so every access returns the same lambda instance instead of building a new
     * one. The string is the icon's content description.
     */
    val content: @Composable RowScope.() -> Unit = {
        val modifier = Modifier.size(23.dp)
        Icon(
            painterResource(R.drawable.ic_info),
            "info_icon",
            modifier,
            getContentColor(),
        )
    }
}
