package level.game.feature_coaches.presentation

class FavoriteNullKey1 : (Any?) -> Any? {
  /**
   * Ignores the item and always yields null.
   */
  public override fun invoke(item: Any?): Any? = null

  companion object {
    /**
     * Reusable single object, so no allocation is needed per call.
     */
    @JvmField
    val INSTANCE: FavoriteNullKey1 = FavoriteNullKey1()
  }
}
