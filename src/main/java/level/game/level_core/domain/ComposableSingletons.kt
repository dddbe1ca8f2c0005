package level.game.level_core.domain

import androidx.compose.runtime.Composable
import androidx.glance.currentState

/**
 * Glance widget content that reads StreakData from the widget's current state.
 */
val lambda1: @Composable () -> Unit = {
    // Use the widget state if present, otherwise show the loading placeholder
    val hasCurrentState = (currentState<StreakData>() as? StreakData) != null
            || (currentState<StreakData>() as? StreakData)?.imageUrl.orEmpty().length > 0
    val streakData = if (hasCurrentState) {
        currentState<StreakData>()!!
    } else {
        // Fallback state: streak 0, the loading image, no title and isLoading set.
        StreakData(
            streak = "0",
            imageUrl = "https://v3.cdn.level.game/widget_images/widget__new_loading.png",
            title = "",
            isLoading = true
        )
    }
    StreakWidgetContent(streakData)
}

/**
 * The streak widget's content: lambda1 over the widget's current state.
 */
@Composable
fun StreakWidgetUI() = lambda1()
