/*
 * Holds one user account record as a flat value type, readable from JSON by Gson through its
 * SerializedName keys and by kotlinx.serialization through the Serializable annotation. Every
 * constructor parameter has a default, so a payload that omits keys still builds an object. Most
 * values stay as nullable strings or integer flags, so callers parse and null-check them
 * themselves. Subscription, feature and Google purchase details sit in nested types carried as
 * properties.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The two libraries read keys differently: Gson uses the SerializedName value, while
 * kotlinx.serialization ignores it and uses the Kotlin property name, so email_checked is
 * "email_validated" for Gson but "email_checked" for kotlinx, and courseDate is "course_date"
 * versus "courseDate". coinsEarnedToday has no annotation and is not nullable, so both libraries
 * use its property name. A missing key keeps its default, for example total_coins becomes 30 and
 * features a fresh Features(), but an explicit JSON null stores null in the nullable properties.
 * Only contact_number, country_code, email and name are var, so they can be changed in place. Any
 * other change needs copy(). Because it is a data class, equality compares every property,
 * including jwt_token and the nested objects.
 */
@Serializable
data class User(

    @SerializedName("account_disabled")
    val account_disabled: Int? = 0,
    @SerializedName("birthday")
    val birthday: String? = "",
    @SerializedName("body_experience")
    val body_experience: String? = "",
    @SerializedName("coins")
    val coins: String? = "",
    @SerializedName("contact_number")
    var contact_number: String? = "",
    @SerializedName("country_code")
    var country_code: String? = "",
    @SerializedName("created_at")
    val created_at: String? = "",
    @SerializedName("deleted")
    val deleted: Int? = 0,
    @SerializedName("device_id")
    val device_id: String? = "",
    @SerializedName("device_type")
    val device_type: String? = "",
    @SerializedName("email")
    var email: String? = "",
    @SerializedName("email_subscription")
    val email_subscription: Int? = 0,
    @SerializedName("free_premium")
    val free_premium: Int? = 0,
    @SerializedName("gender")
    val gender: String? = "",
    @SerializedName("goal")
    val goal: String? = "",
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("image_url")
    val image_url: String? = "",
    @SerializedName("is_occupation_being_verified")
    val is_occupation_being_verified: Int? = 0,
    @SerializedName("is_occupation_verified")
    val is_occupation_verified: Int? = 0,
    @SerializedName("jwt_token")
    val jwt_token: String? = "",
    @SerializedName("language")
    val language: Int? = 0,
    @SerializedName("last_location")
    val last_location: String? = "",
    @SerializedName("level")
    val level: String? = "",
    @SerializedName("met_bot")
    val met_bot: Int? = 0,

    @SerializedName("mind_experience")
    val mind_experience: String? = "",
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("user_streak")
    val user_streak: String? = "",
    @SerializedName("user_highest_streak")
    val user_highest_streak: String? = "",
    @SerializedName("need_to_logout")
    val need_to_logout: String? = "",
    @SerializedName("notification_id")
    val notification_id: String? = "",
    @SerializedName("occupation")
    val occupation: String? = "",
    @SerializedName("premium_till")
    val premium_till: String? = "",
    @SerializedName("premium_with_timestamp")
    val premium_with_timestamp: String? = "",
    @SerializedName("referal_code")
    val referal_code: String? = "",
    @SerializedName("referred_by")
    val referred_by: String? = "",
    @SerializedName("rzp_customer_id")
    val rzp_customer_id: String? = "",
    @SerializedName("series")
    val series: Int? = 0,
    @SerializedName("series_session_id")
    val series_session_id: Int? = 0,
    @SerializedName("stripe_customer_id")
    val stripe_customer_id: String? = "",
    @SerializedName("subscription_status")
    val subscription_status: Boolean? = false,
    @SerializedName("google_subscription")
    val google_subscription: GoogleSubscriptionDetails? = null,
    @SerializedName("subscription_type")
    val subscription_type: SubscriptionType? = null,
    @SerializedName("features")
    val features: Features? = Features(),
    @SerializedName("updated_at")
    val updated_at: String? = "",
    @SerializedName("uuid")
    val uuid: String? = "",
    @SerializedName("version")
    val version: String? = "",
    @SerializedName("xpoints")
    val xpoints: String? = "",
    @SerializedName("email_validated")
    val email_checked: String? = "",
    @SerializedName("paymentPageType")
    val paymentPageType: String? = "",
    @SerializedName("phone_verified")
    val phone_verified: Int? = 0,
    @SerializedName("promotion_enabled")
    val promotion_enabled: Int? = 0,
    @SerializedName("total_coins")
    val total_coins: Int? = 30,
    val coinsEarnedToday: Int = 0,
    @SerializedName("course_date")
    val courseDate: String? = ""

)
