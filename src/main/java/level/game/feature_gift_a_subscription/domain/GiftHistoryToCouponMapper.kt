/*
 * Turns gift purchase data into display values: amounts by quantity, plan names by product id,
 * history dates with ordinal days, and coupons from gift records.
 */
package level.game.feature_gift_a_subscription.domain

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import level.game.feature_gift_a_subscription.data.Coupon
import level.game.feature_gift_a_subscription.data.GiftData

/**
 * Unlisted quantities fall back to the single-gift amount, so 3 yields 900 just as 1 does.
 */
fun getAmountFromQuantityPurchased(quantityPurchase: Int): Int {
    return when (quantityPurchase) {
        1 -> 9_00
        5 -> 45_00
        10 -> 75_00
        else -> 9_00
    }
}

fun getOrdinalSuffix(day: Int): String {
    // Days 11 to 13 take "th" despite their last digit, so 12 gives "th" while 22 gives "nd".
    return if (day in 11..13) {
        "th"
    } else {
        when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }
}

fun getPlanTypeFromProductId(productId: String): String {
    return when (productId) {
        "level.game.gift_six_months_qty1" -> "GIFTING_1"
        "level.game.gift_six_months_qty5" -> "GIFTING_5"
        "level.game.gift_six_months_qty10" -> "GIFTING_10"
        else -> "Monthly"
    }
}

fun parseDateIntoHistoryFormat(date: String): String {
    val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX")
    // LocalDateTime ignores the offset matched by X, so the time is not shifted to another zone;
    // input without milliseconds throws DateTimeParseException.
    val dateTime = LocalDateTime.parse(date, inputFormatter)

    val outputFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy")
    val day = dateTime.dayOfMonth
    val suffix = getOrdinalSuffix(day)

    // d leaves single-digit days unpadded, so day 5 yields "5th March 2024".
    return dateTime.format(outputFormatter).replaceFirst(day.toString(), "$day$suffix")
}


fun GiftData.toCoupon(): Coupon {
    // A coupon counts as available only while its usage count is zero.
    val isAvailable = usageLimitCount == 0
    return Coupon(couponCode, isAvailable)
}
