/*
 * No-op date selection callback; choosing a LocalDate has no effect.
 */
package level.game.feature_performance.presentation

import java.time.LocalDate

private object PerformanceHistoryDateSelect : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) = Unit
}
