/*
 * Forwards each call, with its two Ints and its set of dates, to the view model's
 * onCalendarMonthToggled.
 */
package level.game.utils

import java.time.LocalDate
import level.game.feature_history.presentation.HistoryViewModel

class HistoryCalendarMonthToggled (
    private val receiver: HistoryViewModel
): (Int, Int, Set<LocalDate>) -> Unit by (receiver::onCalendarMonthToggled) {
}
