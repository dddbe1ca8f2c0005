/*
 * A shared singleton function that returns null whatever item it receives.
 */
package level.game.feature_coaches.presentation

class SearchedCoachDefaultContentType : (Any?) -> Any? {
  public override fun invoke(item: Any?): Any? = null

  companion object {
    @JvmField
    val INSTANCE: SearchedCoachDefaultContentType = SearchedCoachDefaultContentType()
  }
}
