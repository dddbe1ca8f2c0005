/*
 * Wraps the coach details as one lazy-list item: invoking it inside a LazyItemScope hands the
 * thumbnail, the name, the typography and the playing activity's coach description to
 * CoachSection.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.domain.ActivityResponse

internal class MeditationPlayerCoachSection(
    private val coachThumbnail: String,
    private val currentPlayingActivity: ActivityResponse?,
    private val coachName: String,
    private val typography: Typography
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        CoachSection(
            coachThumbnail,
            currentPlayingActivity?.coachDescription ?: "",
            coachName,
            typography
        )
    }
}
