/*
 * Takes a prompt id and name from the caller and, when both are present, logs a "Diary Answer"
 * visit and has the view model load that question.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.data.EventHelper

// Opens a shared prompt once both its id and its text are known
fun diaryNavigation12LoadQuestion(
    promptId: String?,
    promptName: String?,
    eventHelper: EventHelper,
    imFrom: String?,
    diaryViewModel: DiaryViewModel

) {
    // A null or empty id or name does nothing at all; a null imFrom becomes an empty source.
    if (!promptId.isNullOrEmpty() && !promptName.isNullOrEmpty()) {
        eventHelper.pageVisitEvent(
            pageName = "Diary Answer",
            sourcePage = imFrom ?: "",
            sectionName = promptName
        )
        // promptId must be numeric, because toInt throws NumberFormatException otherwise, after
        // the visit is already logged.
        diaryViewModel.onEvent(
            DiaryEvents.LoadQuestion(
                shouldLoadQuestion = true,
                promptId = promptId.toInt(),
                promptName = promptName,
                imFrom = imFrom ?: ""
            )
        )


    }
}
