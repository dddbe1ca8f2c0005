/*
 * Gson model for a referral image, which reads imageUrl from the JSON key image_url.
 */
package level.game.feature_post_activity.data

import com.google.gson.annotations.SerializedName

data class ReferralImageResponse(val id: Int, @SerializedName("image_url") val imageUrl: String)
