/*
 * Wraps a single s3key string that defaults to empty.
 */
package level.game.feature_diary.domain

data class DiaryMediaRequest(
    var s3key: String = ""
)
