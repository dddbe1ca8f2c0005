/*
 * Sends a user's question together with their id under user_id.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class PersonalCoachRequest(
    @SerializedName("user_id")
    val userId: String,
    val question: String
)
