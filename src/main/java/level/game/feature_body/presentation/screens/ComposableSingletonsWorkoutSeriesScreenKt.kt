/*
 * Holds two reusable lazy-list item lambdas: one emits the SpacerHeight20 gap, and the other emits
 * a spacer whose only size comes from the navigation bar inset.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import level.game.level_core.components.SpacerHeight20

internal object `ComposableSingletons$WorkoutSeriesScreenKt` {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        SpacerHeight20()
    }

    /**
     * The spacer has no content size of its own, so navigationBarsPadding alone sets its height to
     * the system inset.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.Companion.navigationBarsPadding())
    }
}
