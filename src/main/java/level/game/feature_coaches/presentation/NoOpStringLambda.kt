package level.game.feature_coaches.presentation

/** String callback that ignores its argument. */
object NoOpStringLambda : (String) -> Unit { override fun invoke(it: String) {} }
