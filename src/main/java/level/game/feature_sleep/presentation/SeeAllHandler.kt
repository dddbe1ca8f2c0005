/*
 * Binds one map entry to a navigation callback, giving a no-argument function that passes the
 * entry's key and list.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class SeeAllHandler(
    private val navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    private val entry: Map.Entry<String, List<ActivityResponse>>
) : () -> Unit {
  override fun invoke() {
    navigateToSeeAll.invoke(entry.key, entry.value)
  }
}
