/*
 * Renders one profile from HallOfFameState: a back icon, then either a spinner while userDetails
 * is null or the user's picture, streak text, activity counts and an appreciate toggle. The
 * appreciation flag and count come in as separate parameters, not from state, so the caller
 * decides when the button label and the count change.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

/** Another user's Hall of Fame profile: picture, streaks, activities done, and appreciating them. */
@Composable
fun ProfileDataScreen(
    state: HallOfFameState,
    onBackClick: () -> Unit,
    isUserAppreciated: Boolean,
    appreciationCount: Int,
    onAppreciation: () -> Unit,
    onUnAppreciate: () -> Unit,
) {
    // The system back press calls the same callback as the icon, so both leave the screen the same
    // way.
    BackHandler(onBack = onBackClick)
    Column(Modifier.fillMaxSize().background(darkBackground).padding(20.dp)) {
        Icon(painterResource(R.drawable.back_btn_toolbar), "Back", Modifier.bounceClick { onBackClick() }, tint = Color.White)
        val details = state.userDetails
        if (details == null) {
            CircularProgressIndicator()
            // return@Column exits only the column's content lambda, so everything below, including
            // the appreciate button, is left out until details arrive.
            return@Column
        }
        loadImageForThisUrl(details.userData.image_url, Modifier.clip(CircleShape), width = 100.dp, height = 100.dp)
        // orEmpty replaces a null streak value with its empty form, so the text never prints
        // "null".
        Text("Streak ${details.userData.user_streak.orEmpty()} (highest ${details.userData.user_highest_streak.orEmpty()})", color = Color.White)
        Text("${details.totalActivities} activities", color = Color.White)
        with(details.activityHistory) {
            // Only these four categories are listed, in this fixed order. Each pair is
            // destructured into a label and its total, whose count and xp fill one line, for
            // example "Music: 3 (45 XP)".
            listOf("Meditation" to meditation, "Music" to music, "Workout" to workout, "Sleep" to sleep).forEach { (name, total) ->
                Text("$name: ${total.count} (${total.xp} XP)", color = Color.White)
            }
        }
        SpacerHeight10()
        Text("$appreciationCount appreciations", color = Color.White)
        // The label and the handler switch on the same flag. While appreciated, the button reads
        // "Appreciated" and a tap calls onUnAppreciate; otherwise it reads "Appreciate" and calls
        // onAppreciation.
        LevelButton(
            modifier = Modifier.fillMaxWidth(),
            text = if (isUserAppreciated) "Appreciated" else "Appreciate",
            onClick = if (isUserAppreciated) onUnAppreciate else onAppreciation
        )
    }
}
