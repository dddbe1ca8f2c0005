/*
 * Forwards each selected date straight to the view model's onDateSelected through function
 * delegation.
 */
package level.game.utils

import java.time.LocalDate
import level.game.feature_history.presentation.HistoryViewModel

class HistoryDateSelected (
    private val receiver: HistoryViewModel
): (LocalDate) -> Unit by (receiver::onDateSelected) {
}
