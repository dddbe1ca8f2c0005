/*
 * Tag names returned by the server, defaulting to an empty list.
 */
package level.game.feature_diary.domain

data class DiaryTagResponse(
    val tags: List<String> = listOf()
)
