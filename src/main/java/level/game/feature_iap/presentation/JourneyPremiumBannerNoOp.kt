/*
 * A no-argument callback whose body is empty, so calling it has no effect.
 */
package level.game.feature_iap.presentation

val JourneyPremiumBannerNoOp: () -> Unit = {}
