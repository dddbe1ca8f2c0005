/*
 * Wraps a JSON body whose "result" array Gson maps to offer items.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class XpShopOfferList(

        @SerializedName("result")
    val result : List<XPShopOfferItem>
)
