/*
 * Renders the recent-favourites block of a lazy list. When the state holds recent favourites, it
 * first draws a row of half-full circles. It then draws RecentSection with those favourites, card
 * sizes, typography and callbacks. An empty recentFavorite list makes this item emit nothing.
 */
package level.game.feature_favourites.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.domain.ActivityResponse

private class RecentFavoritesContent(
    private val state: FavoriteScreenUiState,
    private val circleDiameter: Dp,
    private val verticalCardHeight: Dp,
    private val verticalCardWidth: Dp,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val typography: Typography,
    private val onRemovedFromFavs: (ActivityResponse) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        if (!state.recentFavorite.isEmpty()) {
            HalfFullCirclesRow(
                circleDiameter = circleDiameter,
                modifier = Modifier.zIndex(10f).offset(y = circleDiameter / 2).fillMaxWidth()
            )
            RecentSection(
                state.recentFavorite,
                verticalCardHeight,
                verticalCardWidth,
                onActivityClicked,
                typography,
                onRemovedFromFavs
            )
        }
    }
}
