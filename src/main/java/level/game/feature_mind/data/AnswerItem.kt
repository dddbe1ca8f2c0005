/*
 * One selectable answer option, with display text, an image, and tag and goal ids.
 */
package level.game.feature_mind.data

data class AnswerItem(

    val option: String,
    val title : String,
    val subTitle: String,
    val img: String,
    val tagId: Int,
    val goalId: Int,
    val isSelected: Boolean
)
