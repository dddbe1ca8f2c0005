/*
 * Holds one reusable composable lambda, stored once as an object field so every use shares the
 * same instance, that draws a 45 dp spacer.
 */
package level.game.feature_settings.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsSettingsScreen {
    // Bottom spacer item of the settings list
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(45.dp))
    }
}
