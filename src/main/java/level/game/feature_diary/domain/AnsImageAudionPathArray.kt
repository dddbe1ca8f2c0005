/*
 * Holds an id, a path and a duration, all kept as mutable strings.
 */
package level.game.feature_diary.domain

data class AnsImageAudionPathArray(
    var id: String,
    var path: String,
    var durationInMins: String,
)
