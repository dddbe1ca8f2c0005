/*
 * Holds the template list that Gson reads from the DEFAULT_GIFTS JSON key.
 */
package level.game.feature_gift_a_subscription.data

import com.google.gson.annotations.SerializedName

data class GiftTemplates(
    @SerializedName("DEFAULT_GIFTS")
    val templates: List<Template> = emptyList()
)
