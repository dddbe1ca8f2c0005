package level.game.level_core.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * getActualMaximum gives 28 or 29 for February, depending on the year.
 */
fun isLastDayOfMonth(date: Calendar): Boolean {
    val currentDay = date.get(Calendar.DAY_OF_MONTH)
    val maxDay = date.getActualMaximum(Calendar.DAY_OF_MONTH)
    return currentDay == maxDay
}

/**
 * The actual maximum is 365 or 366, depending on leap year.
 */
fun isLastDayOfYear(date: Calendar): Boolean {
    val currentDay = date.get(Calendar.DAY_OF_YEAR)
    val maxDay = date.getActualMaximum(Calendar.DAY_OF_YEAR)
    return currentDay == maxDay
}

private const val SERVER_DATE_FORMAT = "yyyy/MM/dd"

fun getTodaysDate(format: String = "yyyy-MM-dd"): String = SimpleDateFormat(format, Locale.getDefault()).format(Date())

/**
 * Today's date written in the pattern this string holds.
 */
@JvmName("getTodaysDateOfReceiver")
fun String.getTodaysDate(): String = getTodaysDate(this)

fun getTodaysDateInUtc(format: String): String =
    SimpleDateFormat(format, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

/**
 * Rewrites this date from currentSourceFormat to currentTargetFormat; null when it doesn't parse.
 */
@JvmName("getDateAsYouWantOfReceiver")
fun String?.getDateAsYouWant(currentSourceFormat: String, currentTargetFormat: String): String? {
    if (this == null) return null
    return try {
        val date = SimpleDateFormat(currentSourceFormat, Locale.getDefault()).parse(this) ?: return null
        SimpleDateFormat(currentTargetFormat, Locale.getDefault()).format(date)
    } catch (e: ParseException) {
        null
    }
}

fun getDateAsYouWant(currentDate: String?, fromFormat: String, toFormat: String): String? =
    currentDate.getDateAsYouWant(fromFormat, toFormat)

/**
 * A "yyyy-MM-dd" date in the server's "yyyy/MM/dd" form; other text is returned as it is.
 */
@JvmName("getDateAsperFormatOfReceiver")
fun String.getDateAsperFormat(): String = getDateAsYouWant("yyyy-MM-dd", SERVER_DATE_FORMAT) ?: this

fun getDateAsperFormat(date: String): String = date.getDateAsperFormat()

fun getDateInThisFormat(format: String): String = getTodaysDate(format)

/**
 * Whole days from startDate to endDate, both in format; 0 when either doesn't parse.
 */
fun getDifferenceBetweenDates(format: String = SERVER_DATE_FORMAT, startDate: String, endDate: String): Int {
    val parser = SimpleDateFormat(format, Locale.getDefault())
    return try {
        val start = parser.parse(startDate) ?: return 0
        val end = parser.parse(endDate) ?: return 0
        TimeUnit.MILLISECONDS.toDays(end.time - start.time).toInt()
    } catch (e: ParseException) {
        0
    }
}

fun stringToLocalDate(date: String): LocalDate = LocalDate.parse(date, DateTimeFormatter.ofPattern(SERVER_DATE_FORMAT))

@JvmName("stringToLocalDateOfReceiver")
fun String.stringToLocalDate(): LocalDate = stringToLocalDate(this)

/**
 * Days and hours left in millis, e.g. "3d 4h".
 */
fun toDateTime(millis: Long): String {
    val days = TimeUnit.MILLISECONDS.toDays(millis)
    val hours = TimeUnit.MILLISECONDS.toHours(millis) % 24
    return "${days}d ${hours}h"
}

fun getFormattedDate(): String = getTodaysDate("EEEE, dd MMMM")

/**
 * A server timestamp as "12 March 2024"; other text is returned as it is.
 */
fun getFullDateString(date: String): String =
    date.getDateAsYouWant("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMMM yyyy") ?: date

@JvmName("getFormattedReminderTimeOfReceiver")
fun Calendar.getFormattedReminderTime(): String = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(time)

fun getFormattedReminderTime(calendar: Calendar): String = calendar.getFormattedReminderTime()

/**
 * True while premiumTill ("yyyy/MM/dd") is today or later.
 */
fun comparePremiumDates(premiumTill: String): Boolean {
    val parser = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.getDefault())
    val end = try { parser.parse(premiumTill) } catch (e: ParseException) { null } ?: return false
    return !end.before(parser.parse(getTodaysDate(SERVER_DATE_FORMAT)))
}

private val specialDays = setOf("01-01")

/**
 * True on the days the app dresses up for (New Year's Day).
 */
fun isSpecialDay(): Boolean = getTodaysDate("MM-dd") in specialDays

/**
 * A player position in ms as "m:ss", or "h:mm:ss" from an hour on.
 */
fun convertToExoplayerFormat(millis: Long): String {
    val totalSeconds = millis / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds)
}
