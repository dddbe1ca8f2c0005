/*
 * Provides one shared lazy-list item lambda that emits an empty spacer whose height is the
 * navigation bar inset plus 20 dp, so the last list item clears the system navigation bar.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$SingleWorkoutDetaiScreenKt` {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.Companion.navigationBarsPadding().padding(bottom = 20.dp))
    }
}
