/*
 * Turns a list index into that plan's key by applying the given key function to items[index].
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapPlanOfDay

public class PlanOfDayKey(
  private val key: Function1<IapPlanOfDay, Any?>,
  private val items: List<IapPlanOfDay>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = key(items[index])
}
