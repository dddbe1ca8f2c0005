/*
 * Part of the backend stand-in (see BackendServer.kt): the state that the app's writes change, kept in memory for
 * the life of the server. A part that needs state of its own keeps it in UserRecord.partState.
 */
package level.backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

/** The date-time form the app parses (`yyyy-MM-dd'T'HH:mm:ss.SSS'Z'`). */
val ISO_MILLIS: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

fun LocalDate.isoMillis(): String = atStartOfDay().format(ISO_MILLIS)

/** The date form the app parses in premium_till and the completions' completed_at (`yyyy/MM/dd`). */
val SLASHED: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")

/** A phone number as one key, e.g. "+919876543210" from "+91" (or "91") and "98765 43210". */
fun phoneKey(countryCode: String, number: String) = "+" + (countryCode + number).filter { it.isDigit() }

/** A sent OTP: [contact] is "+<country code><number>" or an e-mail. */
class OtpSession(val id: String, val contact: String, val otp: String)

/** One activity the user played through (or skipped) on [date]. */
class Completion(val activityId: Int, val activityType: Int, val xp: Int, val seconds: Int, val date: LocalDate, val skipped: Boolean = false)

/** A streak commitment of [days] days from [start]. */
class Commitment(val days: Int, val start: LocalDate)

class UserRecord(val id: Int, val uuid: String, val createdAt: ZonedDateTime) {
    var name = ""
    var email = ""
    var contactNumber = ""
    var countryCode = ""
    var gender = ""
    var imageUrl = ""
    var referredBy = ""
    val referralCode = uuid.take(8).uppercase()
    var promotionEnabled = 0
    var phoneVerified = 0
    var emailVerified = false
    var deviceId = ""
    var deviceType = ""
    var notificationId = ""
    var version = ""
    var lastLocation = ""
    var jwtToken = ""
    var language = 0
    var mindExperience = ""
    var bodyExperience = ""
    var deleted = false
    var disabled = false

    /** Set by saveUserDetails: the app then skips the onboarding screens on the next sign-in. */
    var onboardingCompleted = false
    var tags: List<Int> = emptyList()
    var goal = 0
    var onboardingActivityType = 2

    /** Premium only through the server's own writes (a verified purchase, a redeemed coupon ...). */
    var premiumTill: LocalDate? = null
    var planType = ""
    var subscriptionId = ""
    var autoRenewing = false
    var freePremium = 0

    /** "free" unless a purchase made it "active", "grace", "on_hold", "cancelled" ... */
    var googleStatus = "free"
    var coins = 30

    val completions = mutableListOf<Completion>()
    val appOpens = mutableListOf<LocalDate>()
    val freezes = sortedSetOf<LocalDate>()
    var commitment: Commitment? = null
    val rewardsClaimed = sortedSetOf<LocalDate>()
    val purchasedIaps = sortedSetOf<Int>()
    val partState = mutableMapOf<String, Any>()

    val isPremium: Boolean get() = premiumTill?.let { !it.isBefore(LocalDate.now()) } ?: false

    /** As the app names it in claims: "PREMIUM", "FREE_TRIAL" (premium from a free coupon) or "FREE". */
    val userType: String get() = if (!isPremium) "FREE" else if (freePremium == 1) "FREE_TRIAL" else "PREMIUM"

    val xp: Int get() = completions.filter { !it.skipped }.sumOf { it.xp }

    /** Days with an activity done, and the days frozen. */
    fun activeDays(): Set<LocalDate> = completions.filter { !it.skipped }.map { it.date }.toSortedSet()

    /** Consecutive days up to today (or yesterday, while today is still open) that are done or frozen. */
    fun streak(today: LocalDate = LocalDate.now()): Int {
        val kept = activeDays() + freezes
        var day = if (today in kept) today else today.minusDays(1)
        var count = 0
        while (day in kept) { count++; day = day.minusDays(1) }
        return count
    }

    fun longestStreak(): Int {
        val kept = (activeDays() + freezes).sorted()
        var longest = 0
        var run = 0
        kept.forEachIndexed { i, day -> run = if (i > 0 && kept[i - 1] == day.minusDays(1)) run + 1 else 1; longest = maxOf(longest, run) }
        return longest
    }

    /** The app's User model, every field sent. */
    fun toJson(seed: Seed): JsonObject = obj(
        "account_disabled" to if (disabled) 1 else 0, "birthday" to "", "body_experience" to bodyExperience,
        "coins" to coins.toString(), "contact_number" to contactNumber, "country_code" to countryCode.ifEmpty { null },
        "created_at" to createdAt.withZoneSameInstant(ZoneOffset.UTC).format(ISO_MILLIS), "deleted" to if (deleted) 1 else 0,
        "device_id" to deviceId, "device_type" to deviceType, "email" to email, "email_subscription" to promotionEnabled,
        "free_premium" to freePremium, "gender" to gender, "goal" to goal.toString(), "id" to id, "image_url" to imageUrl,
        "is_occupation_being_verified" to 0, "is_occupation_verified" to 0, "jwt_token" to jwtToken, "language" to language,
        "last_location" to lastLocation, "level" to seed.levelFor(xp).toString(), "met_bot" to 0,
        "mind_experience" to mindExperience, "name" to name, "user_streak" to streak().toString(),
        "user_highest_streak" to longestStreak().toString(), "need_to_logout" to if (deleted || disabled) "1" else "0",
        "notification_id" to notificationId, "occupation" to "", "premium_till" to (premiumTill?.format(SLASHED) ?: ""),
        "premium_with_timestamp" to (premiumTill?.isoMillis() ?: ""), "referal_code" to referralCode,
        "referred_by" to referredBy, "rzp_customer_id" to "", "series" to 0, "series_session_id" to 0,
        "stripe_customer_id" to "", "subscription_status" to isPremium,
        "google_subscription" to obj(
            "status" to googleStatus, "subscription_type" to if (isPremium) planType else "free",
            "subscription_id" to subscriptionId, "auto_renewing" to autoRenewing,
        ),
        "subscription_type" to if (isPremium) obj("id" to 1, "type" to "premium", "plan_type" to planType)
        else obj("id" to 0, "type" to "free", "plan_type" to ""),
        "features" to seed.features, "updated_at" to "", "uuid" to uuid, "version" to version, "xpoints" to xp.toString(),
        "email_validated" to emailVerified.toString(), "paymentPageType" to seed.paymentPageType,
        "phone_verified" to phoneVerified, "promotion_enabled" to promotionEnabled, "total_coins" to coins,
    )
}

class State {
    val users = linkedMapOf<String, UserRecord>()
    val otpSessions = linkedMapOf<String, OtpSession>()

    /** The user signed in with this phone (a phoneKey) or e-mail, made on first sign-in. */
    fun userFor(phone: String?, email: String?): UserRecord {
        val found = users.values.firstOrNull {
            !it.deleted && ((phone != null && phoneKey(it.countryCode, it.contactNumber) == phone) || (email != null && it.email.equals(email, true)))
        }
        return found ?: UserRecord(users.size + 1, UUID.randomUUID().toString(), ZonedDateTime.now()).also { users[it.uuid] = it }
    }
}
