package level.game.level_core.extensions

import java.util.Calendar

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
