/*
 * Turns a list index into that coach's key by applying the given key function to items[index].
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapCoachDetails

public class CoachDetailsKey(
  private val key: Function1<IapCoachDetails, Any?>,
  private val items: List<IapCoachDetails>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = key(items[index])
}
