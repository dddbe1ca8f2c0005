/*
 * Mutable audio name and integer duration, defaulting to an empty string and zero.
 */
package level.game.feature_diary.domain

data class AudioMetaData(
    var audioName: String = "",
    var audioDuration: Int = 0,
)
