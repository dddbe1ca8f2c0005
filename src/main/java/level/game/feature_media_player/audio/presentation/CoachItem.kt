/*
 * Renders the coach block of a lazy list item by reading the coach fields of the playing activity
 * and handing them to CoachSection.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.domain.ActivityResponse

class CoachItem(
    private val currentPlayingActivity: ActivityResponse,
    private val typography: Typography
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // A null thumbnail, description or name becomes an empty string, so CoachSection always
        // receives non-null text.
        val coachThumbnail = currentPlayingActivity.coachThumbnail ?: ""
        val coachDescription = currentPlayingActivity.coachDescription ?: ""
        val coachName = currentPlayingActivity.coachName

        CoachSection(
            coachImage = coachThumbnail,
            coachDescription = coachDescription,
            coachName = coachName ?: "",
            typography = typography
        )
    }
}
