/*
 * Shows the progress numbers from PostActivityState and sends both the back gesture and the button
 * through one onContinue lambda, so the two exits behave the same. That lambda logs the click,
 * calls onNext only when hasCommitment is false, and then calls primaryCta in every case, in that
 * order.
 */
package level.game.feature_post_activity.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelButton
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import unnamed.levelContext

// The streak commitment progress after an activity: completed of committed days and the streak.
// Continue (and back) first saves a commitment when there is none yet, then moves on.
@Composable
fun StreakCommitmentScreen(
    state: PostActivityState,
    eventHelper: EventHelper,
    name: String,
    onNext: () -> Unit,
    primaryCta: () -> Unit
) {
    // Falls back to the compact typography when the context supplies none.
    val typography = levelContext().typography ?: levelCompactTypography
    val onContinue = {
        eventHelper.buttonClickedEvent("Continue", "Streak Committed")
        if (!state.hasCommitment) onNext()
        primaryCta()
    }
    // Back is consumed while this screen is composed and logs a "Continue" click, the same as the
    // button.
    BackHandler(onBack = onContinue)
    Column(
        Modifier.fillMaxSize().background(darkBackground).systemBarsPadding().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Keep going, $name!", color = Color.White, style = typography.headlineSmall)
        // A null total shows as 7; for example, 3 completed with no total reads "3 of 7 days
        // done". The bar below uses commitmentCompletedPercentage and is not derived from these
        // two numbers.
        Text(
            "${state.commitmentCompletedDays} of ${state.commitmentTotalDays ?: 7} days done",
            color = Color.White, style = typography.titleSmall
        )
        LinearProgressIndicator(
            progress = { state.commitmentCompletedPercentage },
            modifier = Modifier.fillMaxWidth(), color = purpleIconColor
        )
        // An empty userStreak hides the streak line entirely.
        if (state.userStreak.isNotEmpty())
            Text("Streak: ${state.userStreak} days", color = Color.White, style = typography.bodyMedium)
        LevelButton(modifier = Modifier.fillMaxWidth(), onClick = onContinue, text = "Continue")
    }
}
