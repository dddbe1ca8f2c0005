/*
 * Turns a list index into that plan's content type through the given function; an out-of-range
 * index throws.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapPlanOfDay

public class PlanOfDayContentType(
  private val contentType: Function1<IapPlanOfDay, Any?>,
  private val items: List<IapPlanOfDay>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
