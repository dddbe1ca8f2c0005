/*
 * Turns a list index into that coach's content type through the given function; an out-of-range
 * index throws.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapCoachDetails

public class CoachDetailsContentType(
  private val contentType: Function1<IapCoachDetails, Any?>,
  private val items: List<IapCoachDetails>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
