/*
 * Renders the message at one index of a chat list as a chat row, followed by recommendation cards
 * when the coach's reply carries them. The fromAi flag is computed once and drives every branch:
 * row alignment, bubble color, which text field is shown, whether the user's avatar appears and
 * whether recommendations render. The caller passes the whole list plus an index, and only the
 * entry at that index is read.
 */
package level.game.feature_personal_coach.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.room.entities.PersonalCoachMessages
import level.game.level_core.room.entities.hasValidRecommendationItem
import level.game.level_core.room.entities.isMessageFromAi
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.purpleIconColor

/** One chat entry: the coach's bubble (with its recommendations) on the left, the user's on the right beside their photo. */
@Composable
internal fun ChatMessageItem(
    list: List<PersonalCoachMessages>,
    currentUserImageUrl: String,
    onStartActivity: (ActivityResponse) -> Unit,
    typography: Typography,
    index: Int
) {
    // Throws IndexOutOfBoundsException when index is outside the list's range, so the caller must
    // pass a valid position.
    val message = list[index]
    val fromAi = message.isMessageFromAi()
    Column {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = if (fromAi) Arrangement.Start else Arrangement.End
    ) {
        // Clip comes before background so the fill takes the rounded corners; widthIn caps the
        // bubble at 280.dp so longer text wraps.
        Column(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(if (fromAi) activityCardBackgroundColor else purpleIconColor)
        ) {
            // A null message from either source becomes an empty string, so the bubble still
            // renders, just blank.
            Text(
                text = (if (fromAi) message.aiMessage?.message else message.senderMessage).orEmpty(),
                modifier = Modifier.padding(10.dp),
                color = Color.White,
                style = typography.bodyMedium
            )
        }
        if (!fromAi) {
            AsyncImage(
                model = currentUserImageUrl,
                contentDescription = "",
                modifier = Modifier.padding(start = 5.dp).size(30.dp).clip(CircleShape)
            )
        }
    }
    // Recommendations sit below the row, outside the bubble; a null aiMessage passes an empty
    // list.
    if (fromAi && message.hasValidRecommendationItem()) {
        PersonalCoachRecommendedItem(onStartActivity, message.aiMessage?.recommendations.orEmpty(), typography)
    }
    }
}
