/*
 * Describes one purchasable plan as read from JSON by Gson. @SerializedName maps the snake_case
 * keys onto camelCase properties, while unannotated properties such as pictureURL and subHeading
 * must match their JSON keys exactly.
 */
package level.game.feature_payments.domain

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties by reflection, so a key missing from the JSON leaves a property null
 * even though its Kotlin type is non-null.
 */
data class PaymentResponseItem(
    val benefits: List<PaymentItemBenefit>,
    val country: String,
    val currency: String,
    @SerializedName("currency_symbol")
    val currencySymbol: String,
    val cycle: String,
    val description: String,
    @SerializedName("display_price")
    val displayPrice: Int,
    @SerializedName("duration_in_days")
    val durationInDays: Int,
    val features: List<String>,
    val id: Int,
    @SerializedName("is_disabled")
    val isDisabled: Boolean,
    @SerializedName("iso_country_code")
    val isoCountryCode: String,
    val pictureURL: String,
    @SerializedName("platform_type")
    val platformType: String,
    val price: Int,
    @SerializedName("pricing_type")
    val pricingType: String,
    @SerializedName("rzp_plan_id")
    val rzpPlanId: String,
    @SerializedName("stripe_pricing_id")
    val stripePricingId: String,
    val subHeading: String,
    val title: String,
    val uuid: String
)
