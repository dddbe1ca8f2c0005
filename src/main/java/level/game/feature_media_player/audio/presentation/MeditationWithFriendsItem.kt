/*
 * Wraps MeditationWithFriends as a lazy list item, binding the typography and navigation callback
 * at construction and passing both through unchanged on every invocation.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

class MeditationWithFriendsItem(
    private val typography: Typography,
    private val navigateToMeditateWithFriends: () -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        MeditationWithFriends(typography, navigateToMeditateWithFriends)
    }
}
