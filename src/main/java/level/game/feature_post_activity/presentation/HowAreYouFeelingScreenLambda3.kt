/*
 * Empty one-string callback that discards its argument and returns Unit.
 */
package level.game.feature_post_activity.presentation

internal object HowAreYouFeelingScreenLambda3 : Function1<String, Unit> {
  override fun invoke(it: String): Unit {
  }
}
