package level.game.feature_iap.presentation

// Default content type for the coach list: no type for any item.
public object CoachDetailsDefaultKey : Function1<Any?, Void?> {
  /**
   * Typed Void? so null is the only value it can return.
   */
  override fun invoke(item: Any?): Void? = null
}
