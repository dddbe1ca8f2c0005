/*
 * Stateless singleton function that returns a map entry's key and ignores its list.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal object SleepStoryEntryKey : (Map.Entry<String, List<ActivityResponse>>) -> String {
  override fun invoke(it: Map.Entry<String, List<ActivityResponse>>): String {
    return it.key
  }
}
