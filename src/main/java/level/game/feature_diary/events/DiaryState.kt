/*
 * Holds the diary screen's state in one data class whose defaults describe a fresh screen: first
 * tab and tag selected, no search, empty history and search maps, an empty detail entry and
 * nothing queued for deletion. Calling copy yields a changed state and keeps the other fields.
 */
package level.game.feature_diary.events

import java.util.Calendar

import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.presentation.PermissionType
import level.game.level_core.data.HighlightedSection
import level.game.level_core.domain.ActivityResponse

/**
 * Defaults are evaluated on each construction, so the history month and year come from the clock
 * at that moment, and Calendar.MONTH counts from zero (January is 0). Calling copy passes on the
 * same diaryTagList reference, so edits to that mutable list show in every copy.
 */
data class DiaryState(
      val searchClicked : Boolean = false,
      val searchText : String = "",
      val selectedTabIndex : Int = 0,
      val selectedDiaryTagIndex : Int = 0,
      val diaryPrompts : List<ActivityResponse> = emptyList(),
      val showSearchData : Boolean = false,
      val currHistoryMonthNum : Int = Calendar.getInstance().get(Calendar.MONTH),
      val currHistoryYear : Int = Calendar.getInstance().get(Calendar.YEAR),
      val currHistoryMonthYear : String = "Dec 2023",
      val diaryHistoryData : Map<String, List<DiaryEditData>> = emptyMap(),
      val diarySearchData : Map<String, List<DiaryEditData>> = emptyMap(),
      val diaryDetailData : DiaryEditData? = DiaryEditData(),
      val diaryImagesToDelete : List<String> = emptyList(),
      val diaryAudiosToDelete : List<String> = emptyList(),
      val diaryTagList : MutableList<String> = mutableListOf(
            "Career and academics",
            "Love and relationships ",
            "Family and community",
            "Social and life",
            "Self and personal growth"
      ),
      var isRecording : Boolean = false,
      val showRequestDialog : Boolean = false,
      val requestType : PermissionType = PermissionType.AUDIO,
      val isNewDiary : Boolean = true,
      val newTag : String = "",
      val tagToEdit : String = "",
      val imageToDisplay : String? = null,
      val showImageFullScreen : Boolean = false,
      val isQuestionLoaded : Boolean = false,
      var diarySaved: Boolean = false,
      var diaryHighlightedSection: HighlightedSection? = null
)
