/*
 * Defines the closed set of user and lifecycle actions for the diary feature as one sealed type,
 * and each case carries only the data that action needs. Because the hierarchy is sealed, a `when`
 * over DiaryEvents can be exhaustive without an else branch, so adding a case makes every such
 * `when` handle it. Cases without parameters are data objects, so each has a single instance and a
 * readable toString.
 */
package level.game.feature_diary.events

import android.content.Context
import android.net.Uri
import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.presentation.PermissionType
import level.game.level_core.data.HighlightedData

sealed interface DiaryEvents {
    data object OnSaveDiary : DiaryEvents
    data class OnDiaryAnswerChange(val answer: String) : DiaryEvents
    data class OnDiarySelected(val diaryCardData: DiaryEditData) : DiaryEvents
    /**
     * fromShowHistory defaults to false, so callers that leave it out get the plain tab change.
     */
    data class OnDiaryHistoryTabChange(val selectedIndex: Int, val fromShowHistory: Boolean = false) :
        DiaryEvents

    data class DeleteDiaryTag(val tagName: String) : DiaryEvents

    data class OnDiaryTagSelected(val diaryTag: String) : DiaryEvents
    data class NewTagTitleChange(val newTagTitle: String) : DiaryEvents
    data class NewTagSubtitleChange(val newTagSubtitle: String) : DiaryEvents
    data class OnEditTagClicked(val tagName: String) : DiaryEvents
    data object UpdateJournalId : DiaryEvents
    data class ShowImageFullScreen(val showImage: Boolean, val imageUri: String?) : DiaryEvents
    data class ShowRequestDialog(val showRequest: Boolean, val requestType: PermissionType) :
        DiaryEvents

    data class OnSearchTextChange(val searchText: String) : DiaryEvents
    data class OnDiaryTagChange(val selectedIndex: Int) : DiaryEvents
    data object LoadBlog : DiaryEvents
    data class OnBlogShared(val data: HighlightedData) : DiaryEvents
    data class RemoveAudio(val journalId: Long, val audioPath: String) : DiaryEvents
    data class OnDiaryDelete(val item: DiaryEditData, val subSection: String) : DiaryEvents
    data class GetAllDiaryTags(val tagTask: String) : DiaryEvents
    data class CheckAllMediaExist(val diaryDetailData: DiaryEditData) : DiaryEvents
    /**
     * This case and the other cases that carry a Context keep that Context reachable for as long
     * as the event instance is held.
     */
    data class DownloadDiaryAudio(val context: Context, val diaryDetailData: DiaryEditData) :
        DiaryEvents

    data class DownloadDiaryImages(val context: Context, val diaryDetailData: DiaryEditData) :
        DiaryEvents

    data class RemoveImage(val journalId: Long, val imagePath: String, val context: Context) :
        DiaryEvents

    /**
     * Data class equality includes the Context and the lambda, so two ImagePicked events are equal
     * only when they share the same Context and the same callback instance. imageUri may be null.
     */
    data class ImagePicked(
        val context: Context,
        val imageUri: Uri?,
        val showError: (String) -> Unit
    ) :
        DiaryEvents

    data class DiaryRecording(val isRecording: Boolean, val context: Context) : DiaryEvents
    data object LoadPreviousData : DiaryEvents
    data class LoadQuestion(
        val shouldLoadQuestion: Boolean,
        val promptId: Int,
        val promptName: String,
        val imFrom: String,
    ) : DiaryEvents

    data class OnDiaryTitleChange(val title: String) : DiaryEvents
    data class OnMonthChange(
        val context: Context,
        val currCalendarMonth: Int,
        val currCalendarYear: Int
    ) : DiaryEvents

    data object ResetDiaryData : DiaryEvents
    data object SyncAllData : DiaryEvents
    data object LoadDiaryPrompts : DiaryEvents
}
