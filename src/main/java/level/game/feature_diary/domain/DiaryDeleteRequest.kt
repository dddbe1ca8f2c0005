/*
 * Pairs a journal id with a user id, both empty strings by default.
 */
package level.game.feature_diary.domain

data class DiaryDeleteRequest(
    val journalId: String = "",
    val userId: String = "",
)
