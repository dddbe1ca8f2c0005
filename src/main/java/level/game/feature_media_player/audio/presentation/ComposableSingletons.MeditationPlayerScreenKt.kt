/*
 * Supplies two spacer lambdas for lazy list items in the meditation player, wrapping
 * SpacerHeight10 and SpacerHeight20.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20

object `ComposableSingletons$MeditationPlayerScreenKt` {
    /**
     * Typed on LazyItemScope so it can be passed directly as a list item's content.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit =
        @Composable {
            SpacerHeight10()
        }

    internal val lambda_2: @Composable LazyItemScope.() -> Unit =
        @Composable {
            SpacerHeight20()
        }
}
