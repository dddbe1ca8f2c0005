/*
 * Takes a YearMonth and a set of dates, ignores both, does nothing.
 */
package level.game.level_core.components

import java.time.LocalDate
import java.time.YearMonth

private val CalenderDateSpannerNoOp: (YearMonth, Set<@JvmSuppressWildcards LocalDate>) -> Unit =
    { _, _ -> }
