/*
 * Question-and-answer pair; @Serializable lets kotlinx.serialization encode and decode it.
 */
package level.game.feature_course_ad.data

import kotlinx.serialization.Serializable

@Serializable
data class Faq(
    val question: String,
    val answer: String,
)
