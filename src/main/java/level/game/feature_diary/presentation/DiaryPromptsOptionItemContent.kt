/*
 * Builds the per-index content lambda for a lazy list of diary prompts. Each call maps one
 * prompt's nullable fields onto a single horizontally centered DiaryPromptItem.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.constants.Screens
import level.game.level_core.domain.ActivityResponse

/**
 * The lambda uses i directly as an index into prompts, with no bounds check. The lazy list must
 * not call it with an index at or beyond prompts.size.
 */
@Composable
internal fun DiaryPromptsOptionItemContent(
    prompts: List<ActivityResponse>,
    diaryCardHeight: Dp,
    diaryCardWidth: Dp,
    onNavigate: (Screens, String) -> Unit,
    typography: Typography,
    onEvent: (DiaryEvents) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { i ->
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A missing name or image URL becomes an empty string, and a missing xp becomes 0. The id
        // is passed through unchanged. For example, a prompt whose xp is null shows 0.
        DiaryPromptItem(
            index = i,
            cardHeight = diaryCardHeight,
            cardWidth = diaryCardWidth,
            onNavigate = onNavigate,
            name = prompts[i].name ?: "",
            imageUrl = prompts[i].thumbnailSmUrl ?: "",
            xp = prompts[i].xp ?: 0,
            typography = typography,
            onEvent = onEvent,
            promptId = prompts[i].id
        )
    }
}
