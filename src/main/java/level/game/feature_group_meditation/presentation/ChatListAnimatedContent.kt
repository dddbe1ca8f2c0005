/*
 * Shows a group meditation chat as a scrolling list. The constructor takes the scaffold padding,
 * the scroll state, the messages, the current user id and the typography. The composable invoke
 * then draws them. The rows themselves come from ChatMessagesContent, which is passed as the
 * LazyColumn's content.
 */
package level.game.feature_group_meditation.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import level.game.feature_group_meditation.data.GroupMeditationChat

/**
 * The caller owns scrollState and hoists it, so the list keeps its scroll position across
 * recompositions and the caller can scroll it.
 */
internal class ChatListAnimatedContent(
    private val padding: PaddingValues,
    private val scrollState: LazyListState,
    private val chats: List<GroupMeditationChat>,
    private val currentUserId: String,
    private val typography: Typography,
) {
    /**
     * Meant to be called inside an AnimatedVisibility block, so that block's scope is what gets
     * passed in.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Keyboard and navigation bar insets go on the list's own modifier, so the list shrinks
        // when the keyboard opens. Only the top of the given padding is used. The outer bottom is
        // a fixed 20dp, and the content adds another 70dp below the last message.
        LazyColumn(
            modifier = Modifier
                .imePadding()
                .navigationBarsPadding()
                .padding(
                    top = padding.calculateTopPadding(),
                    bottom = 20.dp,
                ),
            state = scrollState,
            contentPadding = PaddingValues(
                start = 20.dp,
                top = 20.dp,
                bottom = 70.dp,
                end = 20.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(space = 10.dp),
            content = ChatMessagesContent(
                chats = chats,
                currentUserId = currentUserId,
                typography = typography,
            ),
        )
    }
}
