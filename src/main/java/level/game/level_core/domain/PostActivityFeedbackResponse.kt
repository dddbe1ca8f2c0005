/*
 * Pairs an id with its FeedbackItem list, defaulting to 0 and an empty list.
 */
package level.game.level_core.domain

data class PostActivityFeedbackResponse(
    val id: Int = 0,
    val feedback: List<FeedbackItem> = emptyList()
)
