package level.game.feature_sleep.presentation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.MutableState
import level.game.level_core.domain.ActivityResponse

internal class RecentlyPlayedSleepRow(
    private val recentlyPlayedSleep: MutableState<List<ActivityResponse>>,
    private val navigateToDetails: (ActivityResponse, String, String) -> Unit,
    private val categoryCardHeight: Float,
    private val categoryCardWidth: Float,
    private val typography: Typography
) : (LazyListScope) -> Unit {
  override fun invoke(lazyRow: LazyListScope) {
    // The list is read once, so the count and every index lookup below use the same list.
    val recentlyPlayed = recentlyPlayedSleep.value
    // Fields are copied to locals so the item lambdas capture these values rather than the row
    // instance.
    val navigate = navigateToDetails
    val cardHeight = categoryCardHeight
    val cardWidth = categoryCardWidth
    val typography = typography
    // Items carry no content type.
    val contentTypeOf: (ActivityResponse) -> Any? = { null }
    // A null key lets the lazy row identify items by position, not by identity.
    lazyRow.items(recentlyPlayed.size,
        null,
        { index -> contentTypeOf(recentlyPlayed[index]) },
        { index -> RecentlyPlayedItemContent(recentlyPlayed[index], navigate, cardHeight, cardWidth, typography) })
  }
}
