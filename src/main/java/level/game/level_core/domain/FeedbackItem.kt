/*
 * Holds a feedback entry: an Int title, a name and its feedback strings.
 */
package level.game.level_core.domain

data class FeedbackItem(val title: Int, val name: String, val feedback: List<String>)
