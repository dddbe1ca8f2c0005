/*
 * Composable that renders LSMCoinsIntro and forwards its trailing-lambda callback to
 * navigateToXpShop, reading typography from levelContext or falling back to compact typography.
 */
package level.game.feature_xp_shop.presentation

import androidx.compose.runtime.Composable
import level.game.level_core.components.LSMCoinsIntro
import level.game.level_core.data.EventHelper
import level.game.level_core.ui.getLevelCompactTypography
import unnamed.levelContext

var previousPage = -1

@Composable
fun XpShopIntro(
    eventHelper: EventHelper,
    navigateToXpShop: () -> Unit,
) {
    val typography = levelContext().typography ?: getLevelCompactTypography()

    LSMCoinsIntro {
        navigateToXpShop.invoke()
    }
}
