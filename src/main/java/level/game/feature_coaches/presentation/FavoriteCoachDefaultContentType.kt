/*
 * A single shared instance of a function that returns null for any item it is given.
 */
package level.game.feature_coaches.presentation

class FavoriteCoachDefaultContentType : (Any?) -> Any? {
  public override fun invoke(item: Any?): Any? = null

  companion object {
    @JvmField
    val INSTANCE: FavoriteCoachDefaultContentType = FavoriteCoachDefaultContentType()
  }
}
