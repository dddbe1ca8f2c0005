/*
 * Carries a diary entry for editing; every field has a default, so an instance can be built with
 * no arguments.
 */
package level.game.feature_diary.domain

/**
 * The audio and image lists are nullable but default to empty lists.
 */
data class DiaryEditData(
     val promptId: Int=63,
     var diaryType: String="",
     val diaryQuestion: String="",
     val promptName: String="",
     val diaryTitle: String="",
     val diaryBody: String="",
     var diaryHistoryDate: String="",
     var diaryDisplayDate: String="",
    var diaryDisplayTime: String="",
    var diaryCategory: String="",
    var audioMeta:List<AudioMetaData>?= listOf(),
    var imageNames: List<String>?= listOf(),
    var journalId:Long=0,
    var hasFiles:Boolean=false,
)
