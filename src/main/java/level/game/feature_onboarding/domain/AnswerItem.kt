/*
 * One selectable answer option: display text and image, tag and goal ids, and selection state.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep

@Keep
data class AnswerItem(
    val option: String,
    val title: String,
    val subTitle: String,
    val img: String,
    val tagId: Int,
    val goalId: Int,
    val isSelected: Boolean,
)
