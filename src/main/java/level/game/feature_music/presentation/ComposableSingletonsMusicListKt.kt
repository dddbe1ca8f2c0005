/*
 * Holds two shared lambdas, each rendering one of the music list's spacer items as a lazy-list
 * item.
 */
package level.game.feature_music.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMusicListKt {
    val lambda_1: @Composable LazyItemScope.() -> Unit = { MusicListFirstSpacerItem() }

    val lambda_2: @Composable LazyItemScope.() -> Unit = { MusicListSecondSpacerItem() }
}
