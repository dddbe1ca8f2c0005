/*
 * Mutable holder for a journey stage's image URL, stage text and journey name, each starting
 * empty.
 */
package level.game.feature_media_player.audio.presentation

data class JourneyState(
    var stageImgUrl: String = "",
    var stageText: String = "",
    var journeyName: String = ""
)
