/*
 * Renders the playing activity's description through DescriptionSection, with the activity and
 * typography fixed at construction.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.domain.ActivityResponse

class DescriptionItem(
    private val currentPlayingActivity: ActivityResponse,
    private val typography: Typography
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val description = currentPlayingActivity.description

        // A null description is passed on as an empty string.
        DescriptionSection(
            description = description ?: "",
            typography = typography
        )
    }
}
