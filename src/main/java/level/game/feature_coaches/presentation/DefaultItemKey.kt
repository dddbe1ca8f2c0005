package level.game.feature_coaches.presentation

/** Returns `null` for every item. */
object DefaultItemKey : (Any?) -> Any? { override fun invoke(p1: Any?): Any? = null }
