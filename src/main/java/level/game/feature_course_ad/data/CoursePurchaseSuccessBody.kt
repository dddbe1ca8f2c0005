/*
 * Kotlinx-serializable data holding four strings: email, contact, order_id and user_id.
 */
package level.game.feature_course_ad.data

import kotlinx.serialization.Serializable

@Serializable
data class CoursePurchaseSuccessBody(
    val email:String,
    val contact:String,
    val order_id:String,
    val user_id:String
)
