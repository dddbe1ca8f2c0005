/*
 * Empty no-argument callback; calling it has no effect at all.
 */
package level.game.feature_post_activity.presentation

internal object HowAreYouFeelingScreenLambda5 : Function0<Unit> {
  override fun invoke(): Unit {
  }
}
