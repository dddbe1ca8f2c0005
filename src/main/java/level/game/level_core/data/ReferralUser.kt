/*
 * Describes one referred user as parsed by Gson, with snake_case JSON keys mapped through
 * SerializedName.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class ReferralUser(
    val name: String = "",
    @SerializedName("image_url") val imgUrl: String = "",
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("is_claimed") val isClaimed: Int = 0


)
