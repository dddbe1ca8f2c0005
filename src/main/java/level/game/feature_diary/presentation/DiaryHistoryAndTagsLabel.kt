/*
 * Builds composable content for a history or tag label that shows only the title's first word and
 * marks the selected entry by color.
 */
package level.game.feature_diary.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import kotlin.text.substringBefore
import level.game.level_core.ui.levelGrayColor

@Composable
fun diaryHistoryAndTagsLabel(
    title: String,
    tagSelectedIndex: Int,
    index: Int,
    typography: Typography,
): @Composable () -> Unit = {
    val newTitle = title.substringBefore(" ")

    Text(
        text = newTitle,
        color = if (tagSelectedIndex == index)
            Color.White
        else
            levelGrayColor,
        textAlign = TextAlign.Center,
        style = if (tagSelectedIndex == index)
            typography.titleSmall
        else
            typography.titleSmall,
    )
}
