/*
 * Models one shop offer as Gson reads it from JSON, where each @SerializedName ties a snake_case
 * key such as "short_description" or "brand_imageURL" to its camelCase property. Only createdAt
 * and updatedAt are nullable; the other sixteen properties are declared as non-null Strings and
 * Ints.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

/**
 * As a data class it bases equals, hashCode, toString and copy on all eighteen properties, so two
 * offers that differ only in updatedAt are unequal. Numeric fields such as coins, discount and
 * redeemed are plain Ints with no range checks here.
 */
data class XPShopOfferItem(

        @SerializedName("id"                   )
    val id                   : Int,

        @SerializedName("name"                 )
    val name                 : String,

        @SerializedName("brand_name"           )
    val brandName            : String,

        @SerializedName("short_description"    )
    val shortDescription     : String,

        @SerializedName("long_description"     )
    val longDescription      : String,

        @SerializedName("brand_imageURL"       )
    val brandImageURL        : String,

        @SerializedName("x_code"               )
    val xCode: String,

        @SerializedName("coupon_code"          )
    val couponCode           : String,

        @SerializedName("coins"                )
    val coins                : Int,

        @SerializedName("discount"             )
    val discount             : Int,

        @SerializedName("coupon_count"         )
    val couponCount          : Int,

        @SerializedName("brand_product_imageURL")
    val brandProductImageURL : String,

        @SerializedName("redirect_link"        )
    val redirectLink         : String,

        @SerializedName("redeemed"             )
    val redeemed             : Int,

        @SerializedName("created_at"           )
    val createdAt            : String?,

        @SerializedName("updated_at"           )
    val updatedAt            : String?,

        @SerializedName("highlight"            )
    val highlight            : Int,

        @SerializedName("tac"                  )
    val tac                  : String,

)
