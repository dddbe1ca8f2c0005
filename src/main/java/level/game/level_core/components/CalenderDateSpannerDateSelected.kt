/*
 * Date callback that ignores the LocalDate it receives and does nothing.
 */
package level.game.level_core.components

import java.time.LocalDate

private val CalenderDateSpannerDateSelected: (LocalDate) -> Unit = {}
