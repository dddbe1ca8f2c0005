/*
 * Renders the community chat as a column of message bubbles, each showing the same currentTime.
 * While the chat plays, only the first numberOfMessages chats appear; afterwards all of them do.
 * For a user without premium, a "Join the community" button follows, and its click is a
 * CommunityChatPaymentAction wrapping navigateToPayment.
 */
package level.game.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

/** The community's message bubble: the text and the time, with the bubble's tail drawn behind it. */
@Composable
private fun CommunityMessage(text: String, currentTime: String) {
    // Modifier order matters here. The first padding is the margin outside the bubble. drawBehind
    // comes before clip, so the tail can be painted outside the rounded clip. The last padding
    // insets the text inside the coloured background.
    Column(
        Modifier
            .padding(top = 10.dp, end = 20.dp, start = 20.dp)
            .widthIn(max = 250.dp)
            .drawBehind(CommunityChatBubbleBackground(10.dp))
            .clip(RoundedCornerShape(10.dp))
            .background(COMMUNITY_MESSAGE_COLOR)
            .padding(10.dp),
        horizontalAlignment = Alignment.End,
    ) {
        Text(text, color = Color.Black, fontSize = 17.sp)
        Text(currentTime, color = Color.Gray, fontSize = 12.sp)
    }
}

/** While the chat plays, the first numberOfMessages messages. */
@Composable
internal fun InitialAnimatedMessagesList(numberOfMessages: Int, areMessagesSeen: Boolean, chats: List<String>, currentTime: String) {
    // take gives a prefix of the list: with 5 chats and numberOfMessages 3, the first 3 show. A
    // count above the size shows the whole list, 0 shows nothing, and a negative count makes take
    // throw.
    chats.take(numberOfMessages).forEach { CommunityMessage(it, currentTime) }
}

/** Once the chat is seen, every message, then for a user without premium the way to the payment page. */
@Composable
internal fun AfterAnimatedMessagesList(
    userName: String?,
    chats: List<String>,
    numberOfMessages: Int,
    currentTime: String,
    eventHelper: EventHelper,
    levelContext: LevelContext,
    localContext: Context,
    navigateToPayment: () -> Unit,
) {
    chats.forEach { CommunityMessage(it, currentTime) }
    // Premium status is read from levelContext when this composes, so the button appears or goes
    // with that value on recomposition.
    if (!levelContext.isUserPremium) {
        LevelButton(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            text = "Join the community",
            onClick = CommunityChatPaymentAction(navigateToPayment),
        )
    }
}
