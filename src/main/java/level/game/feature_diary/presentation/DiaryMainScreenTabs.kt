package level.game.feature_diary.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import level.game.feature_diary.events.DiaryEvents

/** A click on the journal/history tab at [index]. */
fun tabClick(onEvent: (DiaryEvents) -> Unit, index: Int) = onEvent(DiaryEvents.OnDiaryHistoryTabChange(index))

/** The title of a journal/history tab. */
@Composable
fun DiaryTabText(item: String, typography: Typography) = Text(text = item, color = Color.White, style = typography.titleSmall)

/** The name of a history tag tab; the selected one is white, the others grey. */
@Composable
fun TabItem(tabName: String, tagSelectedIndex: Int, index: Int, typography: Typography) = Text(
    text = tabName,
    color = if (index == tagSelectedIndex) Color.White else Color.Gray,
    style = typography.titleSmall
)
