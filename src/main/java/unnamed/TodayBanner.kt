/*
 * Shows a header and a horizontally scrolling row of today's banner items taken from the screen
 * state. The items are sorted so that unseen ones come first. The sorted list is kept in
 * remembered state keyed on todayItems, so it is sorted again only when that value changes. Each
 * row slot passes its index and the whole list to TodayBannerItemContent, together with the seen
 * and navigation callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.ui.levelCompactTypography

@Composable
internal fun TodayBanner(
    typography: Typography = levelCompactTypography,
    userName: String = "",
    boxSize: Dp = 70.dp,
    navigateToWidgetInfoScreen: () -> Unit = {},
    state: TodayScreenState = TodayScreenState(),
    onTodayBannerItemSeen: (postId: String) -> Unit = { },
    navigateToBannerScreen: (postId: String) -> Unit = {},
) {
    val todayItems = state.todayItems
    // Unseen banners are listed before seen ones
    val todayBannerItems = remember(todayItems) {
        // compareBy on a Boolean puts false before true, and sortedWith is stable, so items keep
        // their incoming order within each group. For example, [seen A, unseen B, seen C] becomes
        // [B, A, C].
        mutableStateOf(
            todayItems?.data?.sortedWith(compareBy { it.isSeen }) ?:emptyList()
        )
    }
    // A non-empty list implies todayItems is non-null, so this is true exactly when todayItems !=
    // null. The header still shows when the list is empty.
    if (todayBannerItems.value.isNotEmpty() || todayItems!=null) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This column shows only when todayItems is non-null, so the fixed heading appears
            // only when its message is null.
            Text(
                text = todayItems?.message ?: "What's New",
                modifier = Modifier.padding(start = 20.dp),
                color = Color.White,
                style = typography.headlineSmall,
            )
            SpacerHeight20()
            // The horizontal content padding keeps the first and last banners 20dp from the screen
            // edges while the row still scrolls from edge to edge.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                // Items are keyed by index, and each item gets the full list plus its position.
                items(
                    count = todayBannerItems.value.size,
                ) { i ->
                    TodayBannerItemContent(
                        items = todayBannerItems.value,
                        typography = typography,
                        boxSize = boxSize,
                        navigateToBannerScreen = navigateToBannerScreen,
                        onTodayBannerItemSeen = onTodayBannerItemSeen,
                    )(this, i)
                }
            }
        }
    }

}
