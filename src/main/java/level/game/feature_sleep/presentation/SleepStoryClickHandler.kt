/*
 * Binds one map entry to a detail-navigation callback; each call passes the clicked activity, the
 * fixed label "Sleep Story" and the entry's key.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class SleepStoryClickHandler(
    private val navigateToDetails: (ActivityResponse, String, String) -> Unit,
    private val entry: Map.Entry<String, List<ActivityResponse>>
) : (ActivityResponse) -> Unit {
  override fun invoke(clickedActivity: ActivityResponse) {
    navigateToDetails.invoke(clickedActivity, "Sleep Story", entry.key)
  }
}
