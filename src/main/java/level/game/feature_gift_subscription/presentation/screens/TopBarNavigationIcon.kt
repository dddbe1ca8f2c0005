/*
 * Renders the top bar's navigation slot: a supplied custom back icon, or else a default tinted
 * arrow wired to onBack through bounceClick.
 */
package level.game.feature_gift_subscription.presentation.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import level.game.level_core.extensions.bounceClick

@Immutable
internal class TopBarNavigationIcon(
    private val backIcon: (@Composable () -> Unit)?,
    private val onBack: () -> Unit,
    private val backButtonColor: Color,
) {
    @Composable
    operator fun invoke() {
        // A custom icon is drawn as given, so onBack and backButtonColor are not applied to it;
        // any click handling must live inside backIcon.
        if (backIcon == null) {
            // The auto-mirrored arrow flips for right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "navigate_back",
                modifier =
                    Modifier
                        .padding(start = 13.dp)
                        .size(23.dp)
                        .bounceClick(onClick = onBack),
                tint = backButtonColor,
            )
        } else {
            backIcon()
        }
    }
}
