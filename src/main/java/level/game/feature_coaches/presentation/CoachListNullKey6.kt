/*
 * A shared function object that ignores its argument and always returns null.
 */
package level.game.feature_coaches.presentation

class CoachListNullKey6 : (Any?) -> Any? {
  public override fun invoke(item: Any?): Any? = null

  companion object {
    @JvmField
    val INSTANCE: CoachListNullKey6 = CoachListNullKey6()
  }
}
