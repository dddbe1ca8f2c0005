/*
 * Builds composable content that shows a tab title as centered white text in the titleSmall style.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Returns the content lambda without drawing anything, so a caller can pass it on as a slot; the
 * title is shown unchanged, with 10dp of padding on each side and none above or below.
 */
@Composable
fun diaryAndHistoryTabsTitle(
    typography: Typography,
    title: String,
): @Composable () -> Unit = {
    Text(
        text = title,
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 0.dp),
        color = Color.White,
        textAlign = TextAlign.Center,
        style = typography.titleSmall,
    )
}
