package level.game.feature_personal_coach.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.room.entities.PersonalCoachMessages
import level.game.level_core.ui.activityCardBackgroundColor

/**
 * One chat entry: the user's own message on the right with their picture, or the coach's reply on
 * the left followed by the activities it recommends.
 */
@Composable
internal fun ChatMessageItem(
    list: List<PersonalCoachMessages>,
    currentUserImageUrl: String,
    onStartActivity: (ActivityResponse) -> Unit,
    typography: Typography,
    index: Int,
) {
    val message = list[index]
    if (message.messageType == "chatBotSender") {
        Row(Modifier.fillMaxWidth().padding(10.dp), Arrangement.spacedBy(5.dp, Alignment.End), Alignment.Bottom) {
            Bubble(message.senderMessage.orEmpty(), typography)
            loadImageForThisUrl(currentUserImageUrl, Modifier.clip(CircleShape), width = 30.dp, height = 30.dp)
        }
    } else {
        Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Bubble(message.aiMessage?.message.orEmpty(), typography)
            val recommendations = message.aiMessage?.recommendations.orEmpty()
            if (recommendations.isNotEmpty()) {
                PersonalCoachRecommendedItem(onStartActivity, recommendations, typography)
            }
        }
    }
}

@Composable
private fun Bubble(text: String, typography: Typography) {
    Text(
        text,
        Modifier.widthIn(max = 250.dp).clip(RoundedCornerShape(10.dp)).background(activityCardBackgroundColor).padding(10.dp),
        color = Color.White,
        style = typography.bodyMedium
    )
}
