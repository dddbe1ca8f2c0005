/*
 * Gson model of a coins reply, with total_coins mapped to totalCoins.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class CoinsResponse(
    val id: Int,
    val message: String,
    @SerializedName("total_coins") val totalCoins: Int,
    val coins: Int
)
