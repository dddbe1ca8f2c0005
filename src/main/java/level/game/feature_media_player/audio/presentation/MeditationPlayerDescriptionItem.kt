package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

import level.game.level_core.domain.ActivityResponse

/**
 * List item showing the description of the currently playing meditation.
 */
internal fun MeditationPlayerDescriptionItem(
    currentPlayingActivity: ActivityResponse?,
    typography: Typography
): @Composable LazyItemScope.() -> Unit = {
    val description = currentPlayingActivity?.description ?: ""
    DescriptionSection(
        description = description,
        typography = typography
    )
}
