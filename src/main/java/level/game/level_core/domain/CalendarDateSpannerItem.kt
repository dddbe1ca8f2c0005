/*
 * Pairs a date with a flag marking whether it belongs to the current month.
 */
package level.game.level_core.domain

import java.time.LocalDate

data class CalendarDateSpannerItem(
    val date: LocalDate,
    val isCurrentMonth: Boolean
)
