/*
 * Another no-argument callback with an empty body; calling it has no effect.
 */
package level.game.feature_iap.presentation

val StarterKitUINoOpSecond: () -> Unit = {}
