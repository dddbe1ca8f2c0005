/*
 * Builds the click handler that starts a diary entry with no prompt: it sends a load event, then
 * opens the edit screen.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.constants.Screens

/**
 * The returned lambda does nothing until it is invoked. Each call sends the event first and
 * navigates second.
 */
internal fun DiaryMainScreenBlankPageAction(
    onEvent: (DiaryEvents) -> Unit,
    onNavigate: (Screens, String) -> Unit,
): () -> Unit = {
    onEvent(
        DiaryEvents.LoadQuestion(
            shouldLoadQuestion = false,
            promptId = 0,
            promptName = "Blank Page",
            imFrom = "Blank Page"
        )
    )
    onNavigate(Screens.DiaryEditScreen(), "Blank Page")
}
