/*
 * Suspending effect that waits one second and then loads the distinct languages found in the
 * current recommendations.
 */
package level.game.utils

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import level.game.level_core.domain.ActivityResponse
import level.game.utils.see_all.SeeAllViewModel

internal suspend fun loadLanguagesEffect(
    seeAllViewModel: SeeAllViewModel,
    recommendationList: MutableState<List<ActivityResponse>>,
) {
    delay(1000L)
    // The list is read after the delay, so items set during the wait are included. An empty list
    // skips the load.
    if (recommendationList.value.isNotEmpty()) {
        seeAllViewModel.loadDistinctLanguages(recommendationList.value)
    }
}
