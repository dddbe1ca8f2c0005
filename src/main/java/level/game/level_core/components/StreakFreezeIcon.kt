/*
 * Draws the 30 dp streak freeze image and makes it tappable, sending taps to StreakFreezeClick for
 * the day at index. It must be called with an AnimatedVisibilityScope, which is the receiver while
 * the modifier is built.
 */
package level.game.level_core.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import level.game.level_core.domain.CommitmentStreak
import level.game.level_core.extensions.bounceClick
import level.game.level_resources.R

class StreakFreezeIcon(
    private val freezeStreak: (String) -> Unit,
    private val commitmentDays: List<CommitmentStreak>,
    private val index: Int,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Each composition builds a new StreakFreezeClick from this instance's list and index, so
        // a tap always freezes the date of that same entry.
        val modifier = scope.run {
            Modifier
                .size(30.dp)
                .bounceClick(
                    onClick = StreakFreezeClick(freezeStreak, commitmentDays, index),
                )
        }
        Image(
            painter = painterResource(R.drawable.ic_streak_freeze),
            contentDescription = "Streak Freeze Icon",
            modifier = modifier,
        )
    }
}
