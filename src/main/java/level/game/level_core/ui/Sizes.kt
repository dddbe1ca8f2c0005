/*
 * Defines shared rounded-corner shapes with fixed dp radii for explore cards, activity cards and
 * the explore tab row.
 */
package level.game.level_core.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

val ExploreCardsShape = RoundedCornerShape(15.dp)

val TodayTryTheseActivityCardShape = RoundedCornerShape(8.dp)

val ActivityCardShape = RoundedCornerShape(15.dp)

val ExploreTabRowShape = RoundedCornerShape(25.dp)
