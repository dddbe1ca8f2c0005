/*
 * Holds one feedback question and its answer choices, both defaulting to empty.
 */
package level.game.feature_post_activity.presentation

data class FeedbackReason (
    val question : String = "",
    val options : List<String> = emptyList()
)
