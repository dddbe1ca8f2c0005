package level.game.level_core.extensions

import androidx.compose.ui.graphics.Color
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.DarkGreen
import level.game.level_core.ui.DarkYellow
import level.game.level_core.ui.ExploreAffirmationsBackground
import level.game.level_core.ui.ExploreJournalBackground
import level.game.level_core.ui.ExploreMeditationBackground
import level.game.level_core.ui.ExploreSleepBackground
import level.game.level_core.ui.ExploreWorkoutBackground
import level.game.level_core.ui.LightPurple

/**
 * The category and length shown under an activity's title, e.g. "Focus • 10 min".
 */
@JvmName("getFormattedCategoryStringForThisActivityOfReceiver")
fun ActivityResponse.getFormattedCategoryStringForThisActivity(): String {
    val minutes = (timeInSeconds ?: 0) / 60
    return listOfNotNull(category?.takeIf { it.isNotBlank() }, if (minutes > 0) "$minutes min" else null)
        .joinToString(" • ")
}

fun getFormattedCategoryStringForThisActivity(activityItem: ActivityResponse): String =
    activityItem.getFormattedCategoryStringForThisActivity()

@JvmName("getActivityNameFromTypeOfReceiver")
fun Int.getActivityNameFromType(): String = when (this) {
    ActivityConstants.ACTIVITY_WORKOUT -> "Workout"
    ActivityConstants.ACTIVITY_MEDITATION -> "Meditation"
    ActivityConstants.ACTIVITY_MUSIC -> "Music"
    ActivityConstants.ACTIVITY_BREATH -> "Breathwork"
    ActivityConstants.ACTIVITY_SLEEP -> "Sleep"
    ActivityConstants.ACTIVITY_JOURNAL -> "Journal"
    ActivityConstants.ACTIVITY_AFFIRMATION -> "Affirmation"
    ActivityConstants.ACTIVITY_GROUP_MEDITATION -> "Group Meditation"
    ActivityConstants.ACTIVITY_STEPS -> "Steps"
    ActivityConstants.ACTIVITY_WISDOM -> "Wisdom Stories"
    else -> "Activity"
}

fun getActivityNameFromType(activityType: Int): String = activityType.getActivityNameFromType()

/**
 * The colour that marks an activity's type on its card.
 */
fun getTypeColorFromActivityId(seriesId: Int, activityId: Int, category: String): Color = when (activityId) {
    ActivityConstants.ACTIVITY_WORKOUT -> ExploreWorkoutBackground
    ActivityConstants.ACTIVITY_MEDITATION -> ExploreMeditationBackground
    ActivityConstants.ACTIVITY_MUSIC -> LightPurple
    ActivityConstants.ACTIVITY_BREATH -> DarkGreen
    ActivityConstants.ACTIVITY_SLEEP -> ExploreSleepBackground
    ActivityConstants.ACTIVITY_JOURNAL -> ExploreJournalBackground
    ActivityConstants.ACTIVITY_AFFIRMATION -> ExploreAffirmationsBackground
    else -> DarkYellow
}

/**
 * Thousands written with K ("1.5K", "12K"); smaller numbers as they are.
 */
@JvmName("toKorSameOfReceiver")
fun Int.toKorSame(): String {
    if (this < 1000) return toString()
    val thousands = (this / 100) / 10.0
    return (if (thousands % 1.0 == 0.0) thousands.toInt().toString() else thousands.toString()) + "K"
}

fun toKorSame(number: Int): String = number.toKorSame()

fun roundToNearestTen(number: Int): Int = (number / 10.0).roundToInt() * 10

fun percentageCalculator(part: Int, total: Int): Float = if (total == 0) 0f else part * 100f / total

/**
 * Where value lies between start and end: 0 at start, 1 at end; 0 when the range is empty.
 */
fun inverseLerp(start: Float, end: Number, value: Number): Float =
    if (end.toFloat() == start) 0f else (value.toFloat() - start) / (end.toFloat() - start)

@JvmName("inverseLerpOfReceiver")
fun Float.inverseLerp(end: Number, value: Number): Float = inverseLerp(this, end, value)

fun addCommasToNumber(number: Int): String = NumberFormat.getNumberInstance(Locale.US).format(number)

/** Keeps only the digits and the decimal point, e.g. "₹1,299.00" gives "1299.00". */
fun keepNumberAndDecimal(text: String): String = text.filter { it.isDigit() || it == '.' }

/** Keeps letters and digits only, so the name can be part of a file name. */
@JvmName("removeSpecialCharsOfReceiver")
fun String?.removeSpecialChars(): String = (this ?: "").filter { it.isLetterOrDigit() }

fun removeSpecialChars(text: String?): String = text.removeSpecialChars()

/**
 * True when any field of this object holds null.
 */
fun Any.isAnyNullInside(): Boolean = javaClass.declaredFields
    .filterNot { java.lang.reflect.Modifier.isStatic(it.modifiers) }
    .any {
        it.isAccessible = true
        it.get(this) == null
    }
